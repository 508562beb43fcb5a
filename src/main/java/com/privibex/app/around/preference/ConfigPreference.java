/*
 * Holds a single preference object whose store is named after this class's full name. getInstance
 * creates it once under the class lock and otherwise returns the cached object.
 */
package com.privibex.app.around.preference;

public class ConfigPreference extends BasePreferences {
    private static ConfigPreference instance;

    private ConfigPreference() {
    }

    public static ConfigPreference getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (ConfigPreference.class) {
            if (instance == null) {
                instance = new ConfigPreference();
            }
        }

        return instance;
    }

    @Override
    String getPreferenceName() {
        return "com.privibex.app.around.preference.ConfigPreference";
    }
}
