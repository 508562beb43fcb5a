/*
 * Jackson TypeReference subclass; subclassing captures PlaceSearchResult as its generic type at
 * runtime, which PlaceRecommendHandler passes to ApiClient.succeed.
 */
package com.privibex.app.around.config;

import com.privibex.app.around.model.PlaceSearchResult;
import com.fasterxml.jackson.core.type.TypeReference;

class PlaceRecommendTypeRef extends TypeReference<PlaceSearchResult> {

    final PlaceRecommendHandler responseHandler;

    PlaceRecommendTypeRef(PlaceRecommendHandler responseHandler) {
        this.responseHandler = responseHandler;
    }
}
