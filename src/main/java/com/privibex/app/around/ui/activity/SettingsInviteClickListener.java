/*
 * Click handler in settings that opens the invite menu through InviteMenu and then records an
 * INVITE click action via AppUtils.onAction.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import com.privibex.app.around.preference.ActionPreference;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.app.InviteMenu;

class SettingsInviteClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	SettingsInviteClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InviteMenu.showInviteMenu();
		AppUtils.onAction(ActionPreference.ClickAction.INVITE.actionName);
	}
}
