/*
 * Screen callbacks that a place search drives, from showing progress and results to finishing with
 * one chosen place.
 */
package com.privibex.app.around.ui.activity.places;

import com.privibex.app.around.model.Place;

import java.util.ArrayList;

public interface PlacesView {
    void updateGpsGuide();
    void showSearchProgress();
    void setPlaces(ArrayList<Place> places);
    void finish(Place place);
}
