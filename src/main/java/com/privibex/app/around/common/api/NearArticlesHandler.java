/*
 * Delivers a page of articles near a location to an ExchangeListener. The radius and location id
 * are kept for a possible retry. A first attempt that fails with no response or response code is
 * re-sent as NavigationRouter.nearArticles with the same values and attempt 1.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.model.ArticlePage;
import com.privibex.app.around.net.ApiResponse;

final class NearArticlesHandler implements RestHandler.CommonObjectHandler<ArticlePage> {
    final int attempt;
    final ExchangeListener listener;
    final Long locationId;
    final int radius;

    NearArticlesHandler(ExchangeListener listener, int attempt, int radius, Long locationId) {
        this.listener = listener;
        this.attempt = attempt;
        this.radius = radius;
        this.locationId = locationId;
    }

    @Override
    public void onFailure(int error, ApiResponse response) {
        // Only handlers below attempt 1 retry. For example, attempt 0 with a coded failure still
        // reports, while attempt 1 reports even a null response.
        if (this.attempt < 1) {
            if (response == null || response.getCode() == null) {
                NavigationRouter.nearArticles(this.radius, this.locationId, 1, this.listener);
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
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    public void onLogout() {
    }
}
