// Stand-in for the Crashlytics core kit (Fabric/Crashlytics is not served here): keeps the keys and
// the logged exceptions on the device, in memory, and writes them to logcat (tag "CrashlyticsCore");
// nothing is reported remotely. A disabled core keeps nothing.
package com.crashlytics.android.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit<Void> {

    static final String TAG = "CrashlyticsCore";
    /** Logged exceptions kept at most; the oldest go first. */
    private static final int MAX_KEPT_EXCEPTIONS = 64;

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean isDisabled) {
            this.disabled = isDisabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }

    private final boolean disabled;
    private final Map<String, String> keys = new LinkedHashMap<>();
    private final List<Throwable> loggedExceptions = new ArrayList<>();

    public CrashlyticsCore() {
        this(false);
    }

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public synchronized void setString(String key, String value) {
        if (disabled || key == null) {
            return;
        }
        keys.put(key, value);
    }

    public void setInt(String key, int value) {
        setString(key, Integer.toString(value));
    }

    public void logException(Throwable throwable) {
        if (disabled || throwable == null) {
            return;
        }
        synchronized (this) {
            loggedExceptions.add(throwable);
            if (loggedExceptions.size() > MAX_KEPT_EXCEPTIONS) {
                loggedExceptions.remove(0);
            }
        }
        Log.w(TAG, "logged exception (kept on device) " + getKeys(), throwable);
    }

    public synchronized Map<String, String> getKeys() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(keys));
    }

    public synchronized List<Throwable> getLoggedExceptions() {
        return Collections.unmodifiableList(new ArrayList<>(loggedExceptions));
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android.crashlytics-core";
    }

    @Override
    public String getVersion() {
        // Fixed text; the published kit returns its release version.
        return "stub";
    }
}
