/*
 * Relays the result of an article request to an ExchangeListener and retries once when a first
 * attempt fails with no server answer. The retry goes through UserApi.articles with the same
 * filter and refresh flag and passes attempt 1. A handler holding 1 or more never retries and
 * forwards every failure.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticleRequest;
import com.privibex.app.around.net.ApiResponse;

final class ArticlesHandler implements RestHandler.CommonObjectHandler<Article> {
    final int attempt;
    final ArticleRequest filter;
    final ExchangeListener listener;
    final boolean refresh;

    ArticlesHandler(ExchangeListener listener, int attempt, ArticleRequest request, boolean refresh) {
        this.listener = listener;
        this.attempt = attempt;
        this.filter = request;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(int error, ApiResponse response) {
        if (this.attempt < 1) {
            // A null response or null code means the server never answered, so the request is
            // repeated. A coded reply is reported as it is: for example, attempt 0 with a code
            // goes straight to the listener. With a null listener that reply is dropped.
            if (response == null || response.getCode() == null) {
                UserApi.articles(this.filter, this.refresh, 1, this.listener);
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
    public void onSuccess(Article response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    public void onLogout() {
    }
}
