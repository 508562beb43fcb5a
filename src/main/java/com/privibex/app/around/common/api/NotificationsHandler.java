/*
 * Relays a notifications result, typed as User, to an ExchangeListener. It keeps the since value
 * so that a first attempt failing with no response or response code can be requested again once
 * via UserApi.notifiactions with attempt 1.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.model.User;
import com.privibex.app.around.net.ApiResponse;

final class NotificationsHandler implements RestHandler.CommonObjectHandler<User> {
    final int attempt;
    final ExchangeListener listener;
    final long since;

    NotificationsHandler(ExchangeListener listener, int attempt, long since) {
        this.listener = listener;
        this.attempt = attempt;
        this.since = since;
    }

    @Override
    public void onFailure(int error, ApiResponse response) {
        if (this.attempt < 1) {
            if (response == null || response.getCode() == null) {
                UserApi.notifiactions(this.since, 1, this.listener);
                return;
            }
            if (this.listener != null) {
                this.listener.onFailure(error, response);
                return;
            }
            return;
        }
        // This branch is reached at attempt 1 or more, where every failure is reported whatever
        // its code. So each handler of this class retries at most once.
        if (this.listener != null) {
            this.listener.onFailure(error, response);
        }
    }

    @Override
    public void onSuccess(User response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    public void onLogout() {
    }
}
