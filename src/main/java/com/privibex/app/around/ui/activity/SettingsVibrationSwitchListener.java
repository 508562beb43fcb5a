/*
 * Reacts to the vibration switch in settings by setting the on or off label and saving the choice
 * under the push-vibration preference key. Unlike the push switches, it does not touch pushChanged
 * or the user object.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.preference.AroundPreference;
import com.rey.material.widget.Switch;

class SettingsVibrationSwitchListener implements Switch.OnCheckedChangeListener {
    private final SettingsActivity activity;

    SettingsVibrationSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(Switch view, boolean newValue) {
        if(newValue) {
            activity.vibText.setText(R.string.on_vib);
        }
        else {
            activity.vibText.setText(R.string.off_vib);
        }
        AroundPreference.getInstance().putBoolean(activity, AroundConfig.PreferenceKey.KEY_SETTINGS_PUSH_NOTIFY_VIBRATION.name(), newValue);
    }
}
