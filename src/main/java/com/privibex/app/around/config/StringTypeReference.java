/*
 * Type token that makes ApiClient.succeed read a watch response body as a String.
 */
package com.privibex.app.around.config;

import com.fasterxml.jackson.core.type.TypeReference;

class StringTypeReference extends TypeReference<String> {
    final WatchCallback owner;

    StringTypeReference(WatchCallback watchCallback) {

        owner = watchCallback;
    }
}
