/*
 * Relays the outcome of an article cblind request to an ExchangeListener. Successes pass straight
 * through. A failure lacking a response or error code, while retryCount is below 1, repeats
 * Analytics.cblind once for the same article.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

final class CblindRetryHandler implements RestHandler.CommonResultHandler {
    final ExchangeListener listener;
    final int retryCount;
    final long articleId;

    CblindRetryHandler(ExchangeListener listener, int retryCount, long articleId) {
        this.listener = listener;
        this.retryCount = retryCount;
        this.articleId = articleId;
    }

    @Override
    public void onFailure(int statusCode, ApiResponse res) {
        // a failure without an error code is retried once
        if(retryCount < 1) {
            // A coded error, or any failure once the count is 1 or more, goes to the listener
            // instead. If the listener is null it is dropped.
            if(res == null || res.getCode() == null) {
                // Retries with count 1, reusing the caller's listener.
                Analytics.cblind(articleId, 1, listener);
            } else if(listener != null) {
                listener.onFailure(statusCode, res);
            }
        } else if(listener != null) {
            listener.onFailure(statusCode, res);
        }
    }

    @Override
    public void onSuccess(String s) {
        if(listener != null) {
            listener.onSuccess(s);
        }
    }

    /**
     * Logout produces no listener call.
     */
    @Override
    public void onLogout() {

    }
}
