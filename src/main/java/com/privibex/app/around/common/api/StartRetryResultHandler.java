/*
 * Passes the string result of Analytics.start to an optional listener. A failure with no error
 * code repeats the call once, while coded failures, or any failure on the repeat, go to the
 * listener.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

final class StartRetryResultHandler implements RestHandler.CommonResultHandler {
    final ExchangeListener listener;
    /**
     * 0 on the first call allows one retry. The retry passes 1, which stops any further repeats.
     */
    final int retries;

    StartRetryResultHandler(ExchangeListener listener, int retries) {
        this.listener = listener;
        this.retries = retries;
    }

    @Override
    public void onSuccess(String e) {
        if (listener != null) {
            listener.onSuccess(e);
        }
    }

    @Override
    public void onFailure(int statusCode, ApiResponse errorResponse) {
        // Coded errors skip the retry and are reported at once. A null response or a null code
        // causes the repeat.
        if (retries < 1) {
            // retry once when the failure carries no error code
            if (errorResponse == null || errorResponse.getCode() == null) {
                Analytics.start(1, listener);
            } else {
                if (listener != null) {
                    listener.onFailure(statusCode, errorResponse);
                }
            }
        } else {
            if (listener != null) {
                listener.onFailure(statusCode, errorResponse);
            }
        }
    }

    /**
     * Logout callbacks are ignored.
     */
    @Override
    public void onLogout() {
    }
}
