// Stand-in for Crashlytics (Fabric/Crashlytics is not served here): the static calls go to the
// running kit's CrashlyticsCore, which keeps keys and exceptions on the device only. Before
// Fabric.with has started a Crashlytics kit, the calls are dropped (logged to logcat).
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {

    private static final String TAG = "Crashlytics";

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            if (core == null) {
                throw new NullPointerException("CrashlyticsCore Kit must not be null.");
            }
            if (this.core != null) {
                throw new IllegalStateException("CrashlyticsCore Kit already set.");
            }
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore());
        }
    }

    public final CrashlyticsCore core;

    public Crashlytics() {
        this(new CrashlyticsCore());
    }

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static Crashlytics getInstance() {
        return Fabric.isInitialized() ? Fabric.getKit(Crashlytics.class) : null;
    }

    private static CrashlyticsCore runningCore(String call) {
        Crashlytics crashlytics = getInstance();
        if (crashlytics == null) {
            Log.w(TAG, "Crashlytics must be started with Fabric.with before " + call + "; dropped");
            return null;
        }
        return crashlytics.core;
    }

    public static void setString(String key, String value) {
        CrashlyticsCore core = runningCore("setString");
        if (core != null) {
            core.setString(key, value);
        }
    }

    public static void setInt(String key, int value) {
        CrashlyticsCore core = runningCore("setInt");
        if (core != null) {
            core.setInt(key, value);
        }
    }

    public static void logException(Throwable throwable) {
        CrashlyticsCore core = runningCore("logException");
        if (core != null) {
            core.logException(throwable);
        }
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android.crashlytics";
    }

    @Override
    public String getVersion() {
        // Fixed text; the published kit returns its release version.
        return "stub";
    }
}
