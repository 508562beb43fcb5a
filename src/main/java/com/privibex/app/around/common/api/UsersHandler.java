/*
 * Passes a User result to an ExchangeListener. It keeps the request's map so that a first attempt
 * failing without a response or response code can be repeated once via UserApi.users with attempt
 * 1.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.model.User;
import com.privibex.app.around.net.ApiResponse;

import java.util.Map;

final class UsersHandler implements RestHandler.CommonObjectHandler<User> {
    final int attempt;
    final ExchangeListener listener;
    final Map users;

    UsersHandler(ExchangeListener listener, int attempt, Map map) {
        this.listener = listener;
        this.attempt = attempt;
        // The map is stored by reference, and the same object goes to the retry. Changes the
        // caller makes in the meantime are visible there.
        this.users = map;
    }

    @Override
    public void onFailure(int error, ApiResponse response) {
        if (this.attempt < 1) {
            if (response == null || response.getCode() == null) {
                UserApi.users(this.users, 1, this.listener);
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
    public void onSuccess(User response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    public void onLogout() {
    }
}
