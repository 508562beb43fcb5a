/*
 * Returns the account info from a migration request to an ExchangeListener. The from and to
 * version strings are kept for a possible retry. A first attempt that fails with no response or
 * response code is repeated once as UserApi.migration with the same versions and attempt 1.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.model.AccountInfo;
import com.privibex.app.around.net.ApiResponse;

final class MigrationHandler implements RestHandler.CommonObjectHandler<AccountInfo> {
    final String fromVersion;
    final int attempt;
    final ExchangeListener listener;
    final String toVersion;

    MigrationHandler(ExchangeListener listener, int attempt, String fromVersion, String toVersion) {
        this.listener = listener;
        this.attempt = attempt;
        this.fromVersion = fromVersion;
        this.toVersion = toVersion;
    }

    @Override
    public void onFailure(int error, ApiResponse response) {
        if (this.attempt < 1) {
            // The request is retried only when no reply came back. A reply with a code is passed
            // on: for example, attempt 0 with a coded response reaches listener.onFailure.
            if (response == null || response.getCode() == null) {
                UserApi.migration(this.fromVersion, this.toVersion, 1, this.listener);
                return;
            }
            if (this.listener != null) {
                this.listener.onFailure(error, response);
                return;
            }
            return;
        }
        if (this.listener != null) {
            this.listener.onFailure(error, response);
        }
    }

    @Override
    public void onSuccess(AccountInfo response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    public void onLogout() {
    }
}
