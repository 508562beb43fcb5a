/*
 * Click handler for the settings location row that opens the system location-source settings when
 * the application's location check passes.
 */
package com.privibex.app.around.ui.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.privibex.app.around.AroundApplication;

/**
 * Location row: with the location permission it opens the device's location settings. Without
 * it, isAppLocation asks for the permission (request code 2), and onRequestPermissionsResult
 * continues from there.
 */
class SettingsLocationClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsLocationClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When this returns false, nothing is started here; the rest of the flow is left to
        // isAppLocation and the permission result.
        if (AroundApplication.getInstance().isAppLocation()) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // startActivity already treats implicit intents as CATEGORY_DEFAULT, so adding it does
            // not change which activity matches.
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            activity.startActivity(intent);
        }
    }
}
