/*
 * Adapts the HTTP library's response handler for an info-card action request: failures go to
 * ApiClient.failed with status and body, and successful bodies are parsed by ApiClient.succeed
 * before reaching the stored callback.
 */
package com.privibex.app.around.config;

class ActionCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final ResponseCallback callback;

    final InfoCardApi api;

    ActionCallback(InfoCardApi api, ResponseCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] body, Throwable error) {
        ApiClient.failed(statusCode, body, callback);
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] body) {
        ApiClient.succeed(body, new StringResponseType(this), callback);
    }
}
