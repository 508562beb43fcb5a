/*
 * Adapts an ExchangeListener to RestHandler.ObjectHandler without retrying. Every success and
 * failure is handed on unchanged, a null listener turns both into a no-op, and onLogout does
 * nothing.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.net.ApiResponse;

final class PassThroughHandler implements RestHandler.ObjectHandler {
    final ExchangeListener listener;

    PassThroughHandler(ExchangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int error, ApiResponse response) {
        // Failures are never re-sent, whether or not they carry a code.
        if (this.listener != null) {
            this.listener.onFailure(error, response);
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    public void onLogout() {
    }
}
