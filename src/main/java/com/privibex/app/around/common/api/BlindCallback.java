/*
 * Relays a blind request's result to an optional listener, and sends the blind call again through
 * Analytics.blind when a first failure carries no server code.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.net.ApiResponse;

final class BlindCallback implements RestHandler.CommonResultHandler {
    final long articleId;
    final int retries;
    final ExchangeListener listener;

    BlindCallback(ExchangeListener listener, int retries, long articleId) {
        this.listener = listener;
        this.retries = retries;
        this.articleId = articleId;
    }

    @Override
    public void onSuccess(String content) {
        if (listener != null) listener.onSuccess(content);
    }

    @Override
    public void onFailure(int statusCode, ApiResponse response) {
        // Below 1, a failure with no response or no code is re-sent with count 1; a coded failure,
        // or any failure at count 1 or more, reaches the listener.
        if (retries < 1) {
            if (response == null || response.getCode() == null) Analytics.blind(articleId, 1, listener);
            else if (listener != null) listener.onFailure(statusCode, response);
        } else if (listener != null) listener.onFailure(statusCode, response);
    }

    @Override
    public void onLogout() {}
}
