/*
 * Holds one Activity, passed in at construction, and hands it to same-package callers such as
 * ActivityFactory.
 */
package com.privibex.app.around.di.factory;

import android.app.Activity;

public class ActivityModule {
    private Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    Activity getActivity() {
        return activity;
    }

}
