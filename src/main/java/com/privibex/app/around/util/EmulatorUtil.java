/*
 * Checks the Build fingerprint, model, manufacturer, brand, device, product and hardware fields
 * against fixed marker strings, and returns true on the first match.
 */
package com.privibex.app.around.util;

import android.os.Build;

/**
 * A local guess from the build fields whether the app runs on an emulator. The server makes the
 * final decision (MainActivity reports flagged devices).
 */
public class EmulatorUtil {

    public static boolean isEmulator() {
        // All tests are case-sensitive prefix, substring or equality checks. Brand and device must
        // both start with "generic" to count; every other test stands on its own.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }
}
