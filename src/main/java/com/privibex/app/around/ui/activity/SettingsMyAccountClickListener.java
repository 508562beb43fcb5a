/*
 * Opens MyAccountActivity for a result, using its ordinal in AroundConfig.ActivityName as the
 * request code so onActivityResult can tell which screen returned.
 */
package com.privibex.app.around.ui.activity;

import android.content.Intent;
import android.view.View;

import com.privibex.app.around.AroundConfig;

class SettingsMyAccountClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	SettingsMyAccountClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MyAccountActivity.class);
		activity.startActivityForResult(intent, AroundConfig.ActivityName.MyAccountActivity.ordinal());
	}
}
