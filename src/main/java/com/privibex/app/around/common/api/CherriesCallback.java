/*
 * Receives the Long result of a cherries request and passes the success or failure straight to the
 * listener. Nothing is retried.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.net.ApiResponse;

/**
 * Forwards the Long the server returns for a cherry gift, or the failure, without retrying.
 */
final class CherriesCallback implements RestHandler.CommonObjectHandler<Long> {
    final ExchangeListener listener;

    CherriesCallback(ExchangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Long result) {
        // A null listener drops the result without error.
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(int statusCode, ApiResponse errorResponse) {
        if (listener != null) {
            listener.onFailure(statusCode, errorResponse);
        }
    }

    @Override
    public void onLogout() {
    }
}
