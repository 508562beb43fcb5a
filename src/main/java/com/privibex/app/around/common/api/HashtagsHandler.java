/*
 * Receives the HashtagSearchResult of a hashtag search and passes it to the listener. On a failure
 * it may call NavigationRouter.hashtags again with the same keyword and a retry count of 1.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.model.HashtagSearchResult;
import com.privibex.app.around.net.ApiResponse;

/**
 * Handler for NavigationRouter.hashtags. It keeps the keyword for the single repeat.
 */
final class HashtagsHandler implements RestHandler.CommonObjectHandler<HashtagSearchResult> {
    final ExchangeListener listener;
    /**
     * 0 on the first attempt and 1 on the repeat; only values below 1 allow another call.
     */
    final int retries;
    final String keyword;

    HashtagsHandler(ExchangeListener listener, int retries, String keyword) {
        this.listener = listener;
        this.retries = retries;
        this.keyword = keyword;
    }

    @Override
    public void onSuccess(HashtagSearchResult result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(int statusCode, ApiResponse errorResponse) {
        // The first attempt (retries below 1) is repeated once when the failure carries no error
        // code. The repeat passes 1, so a second failure reaches the listener.
        if (retries < 1 && (errorResponse == null || errorResponse.getCode() == null)) {
            NavigationRouter.hashtags(keyword, 1, listener);
        } else if (listener != null) {
            listener.onFailure(statusCode, errorResponse);
        }
    }

    @Override
    public void onLogout() {
    }
}
