/*
 * Replaces the SDK's lookup of the advertising id through a bound service with a method that
 * always returns null, so the SDK carries on with no id instead of failing on the null binder.
 */
package com.privibex.app.around.host;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host setting for Robolectric: the Facebook SDK asks the device's Play services host for the advertising id
 * by binding its service. No Play services host is here, and Robolectric answers every bind with a null binder,
 * which the SDK can't take; as on a device without Play services, no id comes back.
 */
@Implements(className = "com.facebook.internal.AttributionIdentifiers")
public class ShadowAttributionIdentifiers {
    @Implementation
    protected static Object getAndroidIdViaService(Context context) {
        return null;
    }
}
