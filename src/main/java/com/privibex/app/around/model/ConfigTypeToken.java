/*
 * Subclassing TypeToken captures AppConfig as a reflective Type for the Gson parse in
 * createInstance.
 */
package com.privibex.app.around.model;

import com.google.gson.reflect.TypeToken;

final class ConfigTypeToken extends TypeToken<AppConfig> {
}
