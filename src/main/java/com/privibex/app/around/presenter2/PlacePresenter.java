/*
 * Presenter contract for places that searches by keyword, handles a place click and, through
 * PresenterLifecycle, receives onDestroy.
 */
package com.privibex.app.around.presenter2;

import com.privibex.app.around.model.Place;

public interface PlacePresenter extends PresenterLifecycle {

    void getPlaces(final String keyword);
    void onPlaceClicked(final Place place);

}
