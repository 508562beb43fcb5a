/*
 * Subclasses Jackson's TypeReference so the generic type Map<String, String> survives erasure, and
 * keeps the handler that created it.
 */
package com.privibex.app.around.config;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Map;

class HashtagShareUrlType extends TypeReference<Map<String, String>> {

    final HashtagShareUrlHandler handler;

    HashtagShareUrlType(HashtagShareUrlHandler handler) {
        super();
        this.handler = handler;
    }

}
