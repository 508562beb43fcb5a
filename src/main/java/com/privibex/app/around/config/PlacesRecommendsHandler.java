package com.privibex.app.around.config;

import com.privibex.app.around.model.PlaceSearchResult;

/**
 * Decodes the reply of the place recommendations request into a PlaceSearchResult. Success and
 * failure both reach the same callback.
 */
class PlacesRecommendsHandler extends c.f.a.a.g_2 {

    final HashtagShareRepository api;
    final ResponseCallback<PlaceSearchResult> callback;

    PlacesRecommendsHandler(HashtagShareRepository api, ResponseCallback<PlaceSearchResult> callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, d.a.a.a.e_2[] headers, byte[] response) {
        ApiClient.succeed(response, new PlaceListTypeRef(this), callback);
    }

    @Override
    public void onFailure(int statusCode, d.a.a.a.e_2[] headers, byte[] errorResponse, Throwable e) {
        ApiClient.failed(statusCode, errorResponse, callback);
    }

}
