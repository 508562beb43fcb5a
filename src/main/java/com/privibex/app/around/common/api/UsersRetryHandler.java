/*
 * Relays a users request's result to an ExchangeListener. Success delivers a parsed User object
 * rather than a string. A failure lacking a response or error code, while retryCount is below 1,
 * reruns Analytics.users once with the same parameter map.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.model.User;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

import java.util.Map;

final class UsersRetryHandler implements RestHandler.CommonObjectHandler<User> {
    final ExchangeListener listener;
    final int retryCount;
    /**
     * A raw Map held by reference. The retry sends this very map, so changes made by the caller
     * after the first call show up in the retry.
     */
    final Map params;

    UsersRetryHandler(ExchangeListener listener, int retryCount, Map params) {
        this.listener = listener;
        this.retryCount = retryCount;
        this.params = params;
    }

    @Override
    public void onFailure(int statusCode, ApiResponse res) {
        // a failure without an error code is retried once
        if(retryCount < 1) {
            // Count 0 with a null response retries, and count 0 with a coded error forwards. From
            // count 1, failures go to a non-null listener.
            if(res == null || res.getCode() == null) {
                Analytics.users(params, 1, listener);
            } else if(listener != null) {
                listener.onFailure(statusCode, res);
            }
        } else if(listener != null) {
            listener.onFailure(statusCode, res);
        }
    }

    @Override
    public void onSuccess(User user) {
        if(listener != null) {
            // The User object is handed to the listener as the success value.
            listener.onSuccess(user);
        }
    }

    /**
     * Logout is swallowed without notice.
     */
    @Override
    public void onLogout() {

    }
}
