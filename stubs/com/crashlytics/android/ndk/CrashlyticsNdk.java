// Stand-in for the Crashlytics NDK kit (Fabric/Crashlytics is not served here): it would catch
// native crashes; here it is a kit that records nothing.
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

public class CrashlyticsNdk extends Kit<Void> {

    public CrashlyticsNdk() {
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android.crashlytics-ndk";
    }

    @Override
    public String getVersion() {
        // Fixed text; the published kit returns its release version.
        return "stub";
    }
}
