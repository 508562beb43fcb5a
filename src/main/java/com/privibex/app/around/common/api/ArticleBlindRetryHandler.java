package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

/**
 * Result handler for an article blind request. Unlike the others, it retries through
 * DeleteRequests.blind rather than Analytics. A null listener is allowed, and results are then
 * dropped.
 */
final class ArticleBlindRetryHandler implements RestHandler.CommonHandler {
    final ExchangeListener listener;
    final int retryCount;
    final long articleId;

    ArticleBlindRetryHandler(ExchangeListener listener, int retryCount, long articleId) {
        this.listener = listener;
        this.retryCount = retryCount;
        this.articleId = articleId;
    }

    @Override
    public void onFailure(int statusCode, ApiResponse res) {
        // a failure without an error code is retried once
        if(retryCount < 1) {
            if(res == null || res.getCode() == null) {
                // Count 1 is passed so that a handler holding it forwards the next failure instead
                // of retrying again.
                DeleteRequests.blind(articleId, 1, listener);
            } else if(listener != null) {
                listener.onFailure(statusCode, res);
            }
        } else if(listener != null) {
            listener.onFailure(statusCode, res);
        }
    }

    @Override
    public void onSuccess() {
        if(listener != null) {
            // CommonHandler success carries no body, so the listener always receives null.
            listener.onSuccess(null);
        }
    }

    @Override
    public void onLogout() {

    }
}
