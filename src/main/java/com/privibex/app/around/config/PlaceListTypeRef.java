/*
 * Jackson TypeReference subclass; subclassing captures PlaceSearchResult as its generic type at
 * runtime. It keeps the PlacesRecommendsHandler given to it.
 */
package com.privibex.app.around.config;

import com.privibex.app.around.model.PlaceSearchResult;
import com.fasterxml.jackson.core.type.TypeReference;

class PlaceListTypeRef extends TypeReference<PlaceSearchResult> {

    final PlacesRecommendsHandler responseHandler;

    PlaceListTypeRef(PlacesRecommendsHandler responseHandler) {
        this.responseHandler = responseHandler;
    }
}
