/*
 * Gson TypeToken subclass capturing ArrayList<Place>, so getType gives the full element type for
 * restoring recent places.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.model.Place;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class PlaceTypeToken extends TypeToken<ArrayList<Place>> {
  final PlaceSearchPresenter presenter;

  PlaceTypeToken(PlaceSearchPresenter presenter) {
    this.presenter = presenter;
  }
}
