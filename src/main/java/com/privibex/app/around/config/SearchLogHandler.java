/*
 * Adapts an async-http response to a ResponseCallback: failures pass only the status code and raw
 * body to ApiClient.failed, and successes pass the body bytes to ApiClient.succeed with a new
 * SearchLogTypeRef, whose type argument is SearchHistory.
 */
package com.privibex.app.around.config;

import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

class SearchLogHandler extends AsyncHttpResponseHandler {

    final HashtagShareRepository client;
    final ResponseCallback callback;

    SearchLogHandler(HashtagShareRepository client, ResponseCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ApiClient.failed(statusCode, responseBody, callback);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        ApiClient.succeed(bytes, new SearchLogTypeRef(this), callback);
    }

}
