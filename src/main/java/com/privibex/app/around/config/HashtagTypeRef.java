/*
 * Jackson TypeReference subclass; subclassing captures HashtagSearchResult as its generic type at
 * runtime, which HashtagHandler passes to ApiClient.succeed.
 */
package com.privibex.app.around.config;

import com.privibex.app.around.model.HashtagSearchResult;
import com.fasterxml.jackson.core.type.TypeReference;

class HashtagTypeRef extends TypeReference<HashtagSearchResult> {

    final HashtagHandler responseHandler;

    HashtagTypeRef(HashtagHandler responseHandler) {
        this.responseHandler = responseHandler;
    }
}
