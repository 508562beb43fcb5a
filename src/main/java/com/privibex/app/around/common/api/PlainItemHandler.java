/*
 * Forwards a TranscodeStatus result or a failure directly to an optional listener, without any
 * retry. A null listener means the outcome is discarded.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.model.TranscodeStatus;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

final class PlainItemHandler implements RestHandler.CommonObjectHandler<TranscodeStatus> {
    final ExchangeListener listener;

    PlainItemHandler(ExchangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(TranscodeStatus e) {
        if (listener != null) {
            listener.onSuccess(e);
        }
    }

    @Override
    public void onFailure(int statusCode, ApiResponse errorResponse) {
        if (listener != null) {
            listener.onFailure(statusCode, errorResponse);
        }
    }

    /**
     * Logout callbacks are ignored and never reach the listener.
     */
    @Override
    public void onLogout() {
    }
}
