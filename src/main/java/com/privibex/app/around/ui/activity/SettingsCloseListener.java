/*
 * Click listener that closes the settings screen by finishing the activity, with no result set
 * here.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class SettingsCloseListener implements View.OnClickListener {
    private final SettingsActivity activity;

    SettingsCloseListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
