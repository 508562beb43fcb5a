/*
 * Typed read and write helpers over one SharedPreferences store whose name each subclass supplies
 * through getPreferenceName. Every overload without a Context hands off to its Context twin using
 * the application instance. Each Context method fetches the store by name again on every call, so
 * no handle is kept in a field. Reads fall back to the caller's default on any exception, while
 * writes go through apply().
 */
package com.privibex.app.around.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.privibex.app.around.AroundApplication;

public abstract class BasePreferences {
    /**
     * Package-private, so only subclasses in this package can supply it; the returned name picks
     * the store, so two subclasses returning the same name would share keys.
     */
    abstract String getPreferenceName();

    /**
     * Empties only this subclass's store; apply() updates memory at once and writes to disk in the
     * background.
     */
    public void clearAll(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * These overloads take their Context from AroundApplication.getInstance(), so that instance
     * must exist before any of them is called.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean(AroundApplication.getInstance(), key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return getInt(AroundApplication.getInstance(), key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return getLong(AroundApplication.getInstance(), key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getString(AroundApplication.getInstance(), key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        putBoolean(AroundApplication.getInstance(), key, value);
    }

    public void putInt(String key, int value) {
        putInt(AroundApplication.getInstance(), key, value);
    }

    public void putLong(String key, long value) {
        putLong(AroundApplication.getInstance(), key, value);
    }

    public void putString(String key, String value) {
        putString(AroundApplication.getInstance(), key, value);
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        // A key stored under another type makes SharedPreferences throw ClassCastException, which
        // is caught here; for example, a key saved with putString and read through this method
        // yields defaultValue.
        try {
            return preferences.getBoolean(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public int getInt(Context context, String key, int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        try {
            return preferences.getInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public long getLong(Context context, String key, long defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        try {
            return preferences.getLong(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * defaultValue also comes back when the key is absent, so passing null as the default gives
     * null for missing keys.
     */
    public String getString(Context context, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        try {
            return preferences.getString(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Writes have no try/catch like the reads; apply() makes the value visible to the next read at
     * once while the disk write happens asynchronously.
     */
    public void putBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
