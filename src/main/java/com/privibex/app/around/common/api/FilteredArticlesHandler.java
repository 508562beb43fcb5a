/*
 * Delivers an article result, filtered by page, size, keyword and category, to an
 * ExchangeListener. Those four values are stored so a failed first attempt can be re-sent
 * unchanged. A first attempt that fails without a response or response code goes back through
 * NavigationRouter.articles with attempt 1.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.net.ApiResponse;

final class FilteredArticlesHandler implements RestHandler.ObjectHandler {
    final Long categoryId;
    final int attempt;
    final String keyword;
    final ExchangeListener listener;
    final int page;
    final int size;

    FilteredArticlesHandler(ExchangeListener listener, int attempt, int page, int size, String keyword, Long categoryId) {
        this.listener = listener;
        this.attempt = attempt;
        this.page = page;
        this.size = size;
        this.keyword = keyword;
        this.categoryId = categoryId;
    }

    @Override
    public void onFailure(int error, ApiResponse response) {
        // An attempt value below 1 allows one retry. For example, attempt 0 with a null response
        // re-sends, while attempt 1 with the same failure reports to the listener.
        if (this.attempt < 1) {
            if (response == null || response.getCode() == null) {
                NavigationRouter.articles(this.page, this.size, this.keyword, this.categoryId, 1, this.listener);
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
    public void onSuccess(Object response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    public void onLogout() {
    }
}
