/*
 * Relays the outcome of a sub-comment blind request to an ExchangeListener. Successes pass
 * straight through. A failure with no response or no error code, while retryCount is below 1,
 * triggers one more Analytics.blind call carrying the article, comment and sub-comment ids.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

final class SubCommentBlindRetryHandler implements RestHandler.CommonResultHandler {
    final ExchangeListener listener;
    final int retryCount;
    final long articleId;
    final long commentId;
    final long subCommentId;

    SubCommentBlindRetryHandler(ExchangeListener listener, int retryCount, long articleId, long commentId, long subCommentId) {
        this.listener = listener;
        this.retryCount = retryCount;
        this.articleId = articleId;
        this.commentId = commentId;
        this.subCommentId = subCommentId;
    }

    @Override
    public void onFailure(int statusCode, ApiResponse res) {
        // a failure without an error code is retried once
        if(retryCount < 1) {
            // Tracing: count 0 with res null retries; count 0 with a coded res forwards; count 1
            // forwards anything. Forwarding is skipped for a null listener.
            if(res == null || res.getCode() == null) {
                // The three-id blind overload, with count 1 and the same listener.
                Analytics.blind(articleId, commentId, subCommentId, 1, listener);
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
     * Logout is swallowed and the listener is not told.
     */
    @Override
    public void onLogout() {

    }
}
