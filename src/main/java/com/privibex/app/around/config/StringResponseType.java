/*
 * A Jackson TypeReference that names String as the target type and holds the ActionCallback it was
 * built with.
 */
package com.privibex.app.around.config;

import com.fasterxml.jackson.core.type.TypeReference;

class StringResponseType extends TypeReference<String> {

    final ActionCallback handler;

    StringResponseType(ActionCallback handler) {
        super();
        this.handler = handler;
    }
}
