/*
 * Jackson type token for a Map from String keys to ArrayList<String> values.
 */
package com.privibex.app.around.common.api;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.Map;

final class StringListMapType extends TypeReference<Map<String, ArrayList<String>>> {
}
