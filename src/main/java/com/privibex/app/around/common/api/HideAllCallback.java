/*
 * Relays a hide-all request's result to an optional listener, and sends the call again through
 * Analytics.hideAll when a first failure carries no server code.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.net.ApiResponse;

final class HideAllCallback implements RestHandler.CommonResultHandler {
    final long articleId;
    final int retries;
    final ExchangeListener listener;

    HideAllCallback(ExchangeListener listener, int retries, long articleId) {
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
        // A retry needs retries below 1 and a null response or code, and it passes 1; a coded
        // failure, or one at count 1 or more, goes to the listener.
        if (retries < 1) {
            if (response == null || response.getCode() == null) Analytics.hideAll(articleId, 1, listener);
            else if (listener != null) listener.onFailure(statusCode, response);
        } else if (listener != null) listener.onFailure(statusCode, response);
    }

    /**
     * Logout is not forwarded, so the listener hears nothing in that case.
     */
    @Override
    public void onLogout() {}
}
