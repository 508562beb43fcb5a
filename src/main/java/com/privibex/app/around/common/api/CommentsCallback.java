/*
 * Receives the CommentPage2 returned after a comment is posted and passes it, or the failure, to
 * the listener unchanged. Nothing is retried.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.model.CommentPage2;
import com.privibex.app.around.net.ApiResponse;

/**
 * Forwards the CommentPage2 returned after a comment is posted, or the failure, without retrying.
 */
final class CommentsCallback implements RestHandler.CommonObjectHandler<CommentPage2> {
    final ExchangeListener listener;

    CommentsCallback(ExchangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(CommentPage2 result) {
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
