/*
 * Delivers a channel banner, or the failure behind it, to an ExchangeListener. The target kind,
 * category and sort are kept only so that a failed first attempt can be repeated. A first attempt
 * that fails with no response or no response code is sent again as
 * NavigationRouter.channelsDescription with the same arguments and attempt 1. A handler holding
 * attempt 1 or more never retries.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.model.ChannelBanner;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.util.screen.ArticleKind;

final class ChannelsDescriptionHandler implements RestHandler.CommonObjectHandler<ChannelBanner> {
    final String category;
    final int attempt;
    final ExchangeListener listener;
    final String sort;
    final ArticleKind target;

    ChannelsDescriptionHandler(ExchangeListener listener, int attempt, ArticleKind target, String category, String sort) {
        this.listener = listener;
        this.attempt = attempt;
        this.target = target;
        this.category = category;
        this.sort = sort;
    }

    @Override
    public void onFailure(int error, ApiResponse response) {
        if (this.attempt < 1) {
            if (response == null || response.getCode() == null) {
                NavigationRouter.channelsDescription(this.target, this.category, this.sort, 1, this.listener);
                return;
            }
            // A coded response means the server answered, so it is reported rather than retried.
            // If the listener is null, the failure is dropped.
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
    public void onSuccess(ChannelBanner response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    public void onLogout() {
    }
}
