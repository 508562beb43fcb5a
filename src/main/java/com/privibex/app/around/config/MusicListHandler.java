package com.privibex.app.around.config;

import c.f.a.a.g_2;
import d.a.a.a.e_2;

class MusicListHandler extends g_2 {

    final RecommendClient client;
    final ResponseCallback callback;

    MusicListHandler(RecommendClient client, ResponseCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    /**
     * Only the status code and raw body reach the callback. The headers and the Throwable are
     * dropped.
     */
    @Override
    public void onFailure(int statusCode, e_2[] headers, byte[] responseBody, Throwable error) {
        ApiClient.failed(statusCode, responseBody, callback);
    }

    @Override
    public void onSuccess(int statusCode, e_2[] headers, byte[] bytes) {
        // The raw bytes are decoded as MusicSearchResult and then handed to the callback.
        ApiClient.succeed(bytes, new MusicListTypeRef(this), callback);
    }

}
