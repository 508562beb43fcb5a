/*
 * Handles the asynchronous HTTP reply to the place recommendation request from
 * getPlacesRecommends. A success passes the body with a PlaceListTypeRef to ApiClient.succeed, and
 * a failure passes the status code and error body to ApiClient.failed; both receive the caller's
 * PlaceSearchResult callback.
 */
package com.privibex.app.around.config;

import com.privibex.app.around.model.PlaceSearchResult;

class PlacesRecommendsHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final HashtagShareRepository api;
    final ResponseCallback<PlaceSearchResult> callback;

    PlacesRecommendsHandler(HashtagShareRepository api, ResponseCallback<PlaceSearchResult> callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] response) {
        ApiClient.succeed(response, new PlaceListTypeRef(this), callback);
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] errorResponse, Throwable e) {
        ApiClient.failed(statusCode, errorResponse, callback);
    }

}
