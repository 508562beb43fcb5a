/*
 * Passes the outcome of a comment-hints request to an ExchangeListener. If a first attempt fails
 * with no response or no response code, it re-issues the request once through
 * NavigationRouter.commentHints with attempt 1.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.net.ApiResponse;

final class CommentHintsHandler implements RestHandler.ObjectHandler {
    final int attempt;
    final ExchangeListener listener;

    CommentHintsHandler(ExchangeListener listener, int attempt) {
        this.listener = listener;
        this.attempt = attempt;
    }

    @Override
    public void onFailure(int error, ApiResponse response) {
        if (this.attempt < 1) {
            if (response == null || response.getCode() == null) {
                NavigationRouter.commentHints(1, this.listener);
                return;
            }
            if (this.listener != null) {
                this.listener.onFailure(error, response);
                return;
            }
            return;
        }
        // This branch is reached at attempt 1 or more. Every failure here is reported, coded or
        // not, and nothing is retried.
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
