/*
 * Jackson TypeReference subclass; subclassing captures SearchHistory as its generic type at
 * runtime, which SearchLogHandler passes to ApiClient.succeed.
 */
package com.privibex.app.around.config;

import com.privibex.app.around.model.SearchHistory;
import com.fasterxml.jackson.core.type.TypeReference;

class SearchLogTypeRef extends TypeReference<SearchHistory> {

    final SearchLogHandler responseHandler;

    SearchLogTypeRef(SearchLogHandler responseHandler) {
        this.responseHandler = responseHandler;
    }
}
