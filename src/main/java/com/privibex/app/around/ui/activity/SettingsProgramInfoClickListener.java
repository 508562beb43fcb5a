/*
 * Click handler in settings that starts ProgramInfoActivity from the settings activity with an
 * explicit intent, expecting no result back.
 */
package com.privibex.app.around.ui.activity;

import android.content.Intent;
import android.view.View;

class SettingsProgramInfoClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	SettingsProgramInfoClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ProgramInfoActivity.class);
		activity.startActivity(intent);
	}
}
