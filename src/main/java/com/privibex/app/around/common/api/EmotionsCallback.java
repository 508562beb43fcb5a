/*
 * Receives the EmpathyEmotion created by the server and passes it, or the failure, straight to the
 * listener. Nothing is retried.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.model.EmpathyEmotion;
import com.privibex.app.around.net.ApiResponse;

/**
 * Forwards the created EmpathyEmotion or the failure to the listener without retrying.
 */
final class EmotionsCallback implements RestHandler.CommonObjectHandler<EmpathyEmotion> {
    final ExchangeListener listener;

    EmotionsCallback(ExchangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(EmpathyEmotion result) {
        // A null listener means the result is dropped without error.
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
