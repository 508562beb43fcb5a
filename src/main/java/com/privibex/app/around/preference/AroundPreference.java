/*
 * Holds a single preference object whose store is named around_preference. getInstance returns the
 * cached object directly and otherwise creates it once under the class lock.
 */
package com.privibex.app.around.preference;

public class AroundPreference extends BasePreferences {
    private static AroundPreference instance;

    private AroundPreference() {
    }

    public static AroundPreference getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (AroundPreference.class) {
            if (instance == null) {
                instance = new AroundPreference();
            }
        }

        return instance;
    }

    @Override
    String getPreferenceName() {
        return "around_preference";
    }
}
