/*
 * Replaces the application's commentHints with the list under the "placeHolders" key of a
 * successful response. A failure leaves them unchanged.
 */
package com.privibex.app.around;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;

import java.util.ArrayList;
import java.util.Map;

class PlaceHolderListener implements ExchangeListener {

    private final AroundApplication application;

    PlaceHolderListener(AroundApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess(Object body) {
        // The cast is unchecked. A null body fails at containsKey, and a present key with a null
        // value sets the hints to null.
        Map<String, Object> map = (Map<String, Object>) body;
        if (map.containsKey("placeHolders")) {
            // When the key is absent, the previous hints are kept.
            application.commentHints = (ArrayList) map.get("placeHolders");
        }
    }

    @Override
    public void onFailure(int errorCode, ApiResponse errorBody) {
    }

}
