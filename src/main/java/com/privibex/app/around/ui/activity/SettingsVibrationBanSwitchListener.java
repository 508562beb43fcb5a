/*
 * Reacts to the vibration-ban switch in settings. It shows or hides the ban text and time row and
 * saves the switch state. When the switch is turned on, it also saves the screen's current ban
 * start hour and minute.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.preference.AroundPreference;
import com.rey.material.widget.Switch;

class SettingsVibrationBanSwitchListener implements Switch.OnCheckedChangeListener {
    private final SettingsActivity activity;

    SettingsVibrationBanSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(Switch view, boolean newValue) {
        if (newValue) {
            activity.vibBanText.setVisibility(View.VISIBLE);
            activity.vibBanTimeLayout.setVisibility(View.VISIBLE);
        } else {
            activity.vibBanText.setVisibility(View.GONE);
            activity.vibBanTimeLayout.setVisibility(View.GONE);
        }

        AroundPreference.getInstance().putBoolean(activity, AroundConfig.PreferenceKey.KEY_SETTINGS_PUSH_NOTIFY_VIBRATION_BAN.name(), newValue);

        // Turning the ban off leaves any stored start time as it was; only the enabled flag
        // becomes false.
        if (newValue) {
            AroundPreference.getInstance().putInt(activity, AroundConfig.PreferenceKey.KEY_VIB_BAN_START_HOUR.name(), activity.vibBanStartHour);
            AroundPreference.getInstance().putInt(activity, AroundConfig.PreferenceKey.KEY_VIB_BAN_START_MINUTE.name(), activity.vibBanStartMinute);
        }
    }
}
