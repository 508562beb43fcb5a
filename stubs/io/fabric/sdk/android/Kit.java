// Stand-in for the Fabric kit base class (Fabric/Crashlytics is not served here): a kit is a part
// that Fabric.with starts; the stand-in kits record nothing remote.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit<Result> {

    private Context context;

    /** Called once by Fabric.with with the application context. */
    protected void onStart(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract String getIdentifier();

    public abstract String getVersion();
}
