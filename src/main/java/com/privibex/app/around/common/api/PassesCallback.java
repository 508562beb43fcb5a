/*
 * Receives the ArticlePage for a list of ids and passes it to the listener. On a failure without
 * an error code, the first attempt calls Analytics.passes once more with the same list.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.model.ArticlePage;
import com.privibex.app.around.net.ApiResponse;

import java.util.ArrayList;

/**
 * Handler for Analytics.passes. It keeps the id list for the single repeat.
 */
final class PassesCallback implements RestHandler.CommonObjectHandler<ArticlePage> {
    final ExchangeListener listener;
    /**
     * 0 on the first attempt and 1 on the repeat; only values below 1 allow another call.
     */
    final int retries;
    /**
     * The list is kept by reference, so the repeat sends its contents as they stand when the
     * failure arrives.
     */
    final ArrayList<Long> ids;

    PassesCallback(ExchangeListener listener, int retries, ArrayList<Long> ids) {
        this.listener = listener;
        this.retries = retries;
        this.ids = ids;
    }

    @Override
    public void onSuccess(ArticlePage result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(int statusCode, ApiResponse errorResponse) {
        // The first attempt (retries below 1) is repeated once when the failure carries no error
        // code. The repeat passes 1, so a second failure reaches the listener.
        if (retries < 1 && (errorResponse == null || errorResponse.getCode() == null)) {
            Analytics.passes(ids, 1, listener);
        } else if (listener != null) {
            listener.onFailure(statusCode, errorResponse);
        }
    }

    @Override
    public void onLogout() {
    }
}
