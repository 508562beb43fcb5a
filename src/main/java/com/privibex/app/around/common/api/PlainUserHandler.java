/*
 * Forwards a Reference result or a failure directly to an optional listener, without retrying. A
 * null listener means the outcome is discarded.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.model.Reference;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

final class PlainUserHandler implements RestHandler.CommonObjectHandler<Reference> {
    final ExchangeListener listener;

    PlainUserHandler(ExchangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Reference e) {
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
