package com.privibex.app.around.config;

/**
 * Discards the results of share logging: both outcomes are empty, so callers never learn whether a
 * log was recorded.
 */
class ShareLogCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ShareLogger logger;

    ShareLogCallback(ShareLogger logger) {
        this.logger = logger;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] body, Throwable error) {
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] body) {
    }
}
