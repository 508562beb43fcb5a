/*
 * Handles the asynchronous HTTP reply to the channel badge request. A success passes the body to
 * ApiClient.succeed with a TypeReference for BadgeInfo, and a failure passes the status code and
 * error body to ApiClient.failed; both receive the caller's callback.
 */
package com.privibex.app.around.config;

import com.privibex.app.around.model.BadgeInfo;

class ChannelsBadgeHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final HashtagShareRepository api;
    final ResponseCallback<BadgeInfo> callback;

    ChannelsBadgeHandler(HashtagShareRepository api, ResponseCallback<BadgeInfo> callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] response) {
        ApiClient.succeed(response, new ChannelsBadgeType(this), callback);
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] errorResponse, Throwable e) {
        ApiClient.failed(statusCode, errorResponse, callback);
    }

}
