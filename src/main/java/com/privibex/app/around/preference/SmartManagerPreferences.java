/*
 * Stateless static helpers that read and write one long, the latest run time, in a private
 * SharedPreferences store. Both methods spell out the store name and use the enum constant's name
 * as key, so these must match for a read to see a write.
 */
package com.privibex.app.around.preference;

import android.content.Context;

public class SmartManagerPreferences {
    /**
     * Returns defaultValue until putLatestRunTime has stored a value.
     */
    public static long getLatestRunTime(Context context, long defaultValue) {
        return context.getSharedPreferences("com.privibex.app.around.data.local.SmartManagerPreferences", Context.MODE_PRIVATE)
                .getLong(SmartManagerKey.KEY_LATEST_RUN_TIME.name(), defaultValue);
    }

    public static void putLatestRunTime(Context context, long value) {
        context.getSharedPreferences("com.privibex.app.around.data.local.SmartManagerPreferences", Context.MODE_PRIVATE)
                .edit().putLong(SmartManagerKey.KEY_LATEST_RUN_TIME.name(), value).apply();
    }

    public enum SmartManagerKey {
        KEY_LATEST_RUN_TIME
    }
}
