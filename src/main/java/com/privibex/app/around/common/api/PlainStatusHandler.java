/*
 * Forwards an AccountInfo result or a failure straight to an optional listener, with no retry.
 * When the listener is null, nothing is reported.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.model.AccountInfo;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

final class PlainStatusHandler implements RestHandler.CommonObjectHandler<AccountInfo> {
    final ExchangeListener listener;

    PlainStatusHandler(ExchangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(AccountInfo e) {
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
