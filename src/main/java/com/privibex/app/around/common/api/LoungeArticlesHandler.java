/*
 * Passes a user's lounge article page, or the failure, to an ExchangeListener. When attempt is
 * below 1 and the failure carries no response or response code, it re-requests through
 * NavigationRouter.loungeArticles for the same user id with attempt 1. Coded failures, and any
 * failure at a later attempt, go straight to the listener.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.model.ArticlePage;
import com.privibex.app.around.net.ApiResponse;

final class LoungeArticlesHandler implements RestHandler.CommonObjectHandler<ArticlePage> {
    final int attempt;
    final ExchangeListener listener;
    final Long userId;

    LoungeArticlesHandler(ExchangeListener listener, int attempt, Long userId) {
        this.listener = listener;
        this.attempt = attempt;
        this.userId = userId;
    }

    @Override
    public void onFailure(int error, ApiResponse response) {
        if (this.attempt < 1) {
            if (response == null || response.getCode() == null) {
                NavigationRouter.loungeArticles(this.userId, 1, this.listener);
                return;
            }
            if (this.listener != null) {
                this.listener.onFailure(error, response);
                return;
            }
            return;
        }
        if (this.listener != null) {
            this.listener.onFailure(error, response);
        }
    }

    @Override
    public void onSuccess(ArticlePage response) {
        // With a null listener the page is dropped, and there is no fallback.
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    public void onLogout() {
    }
}
