/*
 * Reports whether the Facebook app's package is installed; a null context answers false without
 * looking.
 */
package com.privibex.app.around.util.app;

import android.content.Context;

import app.image.CommonUtils;

/**
 * Facebook sharing goes through the Facebook app.
 */
public class FacebookUtil {

    public static final String PACKAGE_NAME = "com.facebook.katana";

    /** True when the Facebook app is installed. */
    public static boolean isAvailable(Context context) {
        return context != null && CommonUtils.isAppInstalled(context, PACKAGE_NAME);
    }
}
