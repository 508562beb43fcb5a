/*
 * Jackson TypeReference subclass; subclassing captures MusicSearchResult as its generic type at
 * runtime, which MusicListHandler passes to ApiClient.succeed.
 */
package com.privibex.app.around.config;

import com.privibex.app.around.model.MusicSearchResult;
import com.fasterxml.jackson.core.type.TypeReference;

class MusicListTypeRef extends TypeReference<MusicSearchResult> {

    final MusicListHandler responseHandler;

    MusicListTypeRef(MusicListHandler responseHandler) {
        this.responseHandler = responseHandler;
    }
}
