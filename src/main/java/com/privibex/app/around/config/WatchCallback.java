/*
 * Routes replies to an info-card watch request to the caller: failures go through
 * ApiClient.failed, and success bodies are parsed as a String via StringTypeReference before
 * reaching the ResponseCallback.
 */
package com.privibex.app.around.config;

class WatchCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final ResponseCallback callback;

    final InfoCardApi api;

    WatchCallback(InfoCardApi api, ResponseCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] body, Throwable error) {
        ApiClient.failed(statusCode, body, callback);
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] body) {
        ApiClient.succeed(body, new StringTypeReference(this), callback);
    }
}
