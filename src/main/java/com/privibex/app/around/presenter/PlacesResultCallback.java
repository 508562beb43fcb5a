/*
 * Receives place search results for PlacesPresenter. On success it shows the list and caches it
 * under the result's keyword, with null stored as "". On failure it shows an empty list and caches
 * nothing, so the same query is requested again next time.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.model.PlaceSearchResult;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.config.ResponseCallback;
import com.privibex.app.around.ui.activity.places.PlacesView;

class PlacesResultCallback implements ResponseCallback<PlaceSearchResult> {
    final PlacesPresenter presenter;

    PlacesResultCallback(PlacesPresenter placesPresenter) {
        presenter = placesPresenter;
    }

    @Override
    public void onSuccess(PlaceSearchResult placeSearchResult) {
        PlacesView view = presenter.view;
        // The view may already be null after onDestroy, but the result is still cached.
        if (view != null) view.setPlaces(placeSearchResult.getPlaces());

        String keyword = placeSearchResult.getKeyword();
        // A null keyword maps to "", the key getPlaces checks for empty input.
        if (null == keyword) keyword = "";
        presenter.placesCache.put(keyword, placeSearchResult.getPlaces());
    }

    @Override
    public void onFailure(int statusCode, ApiResponse errorResponse) {
        PlacesView view = presenter.view;
        if (view != null) view.setPlaces(null);
    }
}
