/*
 * Persists the Cs switch: each toggle writes the new checked state to preferences under
 * KEY_SETTINGS_CS_BUTTON, with the settings activity as the context.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.preference.AroundPreference;
import com.rey.material.widget.Switch;

class SettingsCsCheckedListener implements Switch.OnCheckedChangeListener {
	final SettingsActivity activity;
	
	SettingsCsCheckedListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(Switch view, boolean checked) {
		AroundPreference.getInstance().putBoolean(activity, AroundConfig.PreferenceKey.KEY_SETTINGS_CS_BUTTON.name(), checked);
	}
}
