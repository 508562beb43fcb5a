/*
 * Receives the EmotionSearchResult of an emotion search and passes it to the listener. On a
 * failure it may call NavigationRouter.emotionsSearch again with the same keyword, page size and
 * page number.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.model.EmotionSearchResult;
import com.privibex.app.around.net.ApiResponse;

/**
 * Handler for NavigationRouter.emotionsSearch. It keeps keyword, size and page for the single repeat.
 */
final class EmotionsSearchHandler implements RestHandler.CommonObjectHandler<EmotionSearchResult> {
    final ExchangeListener listener;
    /**
     * 0 on the first attempt and 1 on the repeat; only values below 1 allow another call.
     */
    final int retries;
    final String keyword;
    final int size;
    /**
     * Together with keyword and size, this rebuilds the identical request, so a repeated search
     * returns the same page.
     */
    final int page;

    EmotionsSearchHandler(ExchangeListener listener, int retries, String keyword, int size, int page) {
        this.listener = listener;
        this.retries = retries;
        this.keyword = keyword;
        this.size = size;
        this.page = page;
    }

    @Override
    public void onSuccess(EmotionSearchResult result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(int statusCode, ApiResponse errorResponse) {
        // The first attempt (retries below 1) is repeated once when the failure carries no error
        // code. The repeat passes 1, so a second failure reaches the listener.
        if (retries < 1 && (errorResponse == null || errorResponse.getCode() == null)) {
            NavigationRouter.emotionsSearch(keyword, size, page, 1, listener);
        } else if (listener != null) {
            listener.onFailure(statusCode, errorResponse);
        }
    }

    @Override
    public void onLogout() {
    }
}
