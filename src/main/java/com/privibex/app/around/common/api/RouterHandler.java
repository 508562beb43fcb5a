/*
 * Receives the ServerConfig reply and passes it to the listener. A first failure with no server
 * error code calls NavigationRouter.router once more with a retry count of 1.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.model.ServerConfig;
import com.privibex.app.around.net.ApiResponse;

/**
 * Handler for NavigationRouter.router: forwards the ServerConfig, and repeats the request once.
 */
final class RouterHandler implements RestHandler.CommonObjectHandler<ServerConfig> {
    final ExchangeListener listener;
    /**
     * 0 on the first attempt and 1 on the repeat; only values below 1 allow another call.
     */
    final int retries;

    RouterHandler(ExchangeListener listener, int retries) {
        this.listener = listener;
        this.retries = retries;
    }

    @Override
    public void onSuccess(ServerConfig result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(int statusCode, ApiResponse errorResponse) {
        // The first attempt (retries below 1) is repeated once when the failure carries no error
        // code. The repeat passes 1, so a second failure reaches the listener.
        if (retries < 1 && (errorResponse == null || errorResponse.getCode() == null)) {
            NavigationRouter.router(1, listener);
        } else if (listener != null) {
            listener.onFailure(statusCode, errorResponse);
        }
    }

    @Override
    public void onLogout() {
    }
}
