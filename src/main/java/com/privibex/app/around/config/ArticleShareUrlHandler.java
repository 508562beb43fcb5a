/*
 * Handles the asynchronous HTTP reply to an article share URL request. A success passes the body
 * to ApiClient.succeed together with a TypeReference for Map<String, String>, and a failure passes
 * the status and error body to ApiClient.failed; both receive the caller's callback.
 */
package com.privibex.app.around.config;

import java.util.Map;

class ArticleShareUrlHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final HashtagShareRepository api;
    final ResponseCallback<Map<String, String>> callback;

    ArticleShareUrlHandler(HashtagShareRepository api, ResponseCallback<Map<String, String>> callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] response) {
        ApiClient.succeed(response, new ArticleShareUrlType(this), callback);
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] errorResponse, Throwable e) {
        ApiClient.failed(statusCode, errorResponse, callback);
    }

}
