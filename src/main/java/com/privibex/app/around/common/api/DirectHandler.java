/*
 * Wraps an ExchangeListener as a RestHandler.ObjectHandler that never retries. Success and failure
 * are forwarded unchanged, nothing happens when the listener is null, and onLogout is ignored.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.net.ApiResponse;

final class DirectHandler implements RestHandler.ObjectHandler {
    final ExchangeListener listener;

    DirectHandler(ExchangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int error, ApiResponse response) {
        // Failures go on at once, whatever their response code.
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
