/*
 * On a successful User call, stores the device's default account from AppUtils.getDefaultAccount
 * in AroundPreference under the KEY_EMAIL name. The current activity comes from AroundApplication,
 * and failure and logout do nothing.
 */
package com.privibex.app.around.common.api;

import android.app.Activity;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.model.User;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.util.app.AppUtils;

final class SaveDefaultEmailHandler implements RestHandler.CommonObjectHandler<User> {
	@Override
	public void onSuccess(User user) {
		Activity activity = AroundApplication.getInstance().getActivity();
		// With no current activity there is no context to read or write with, so nothing is saved.
		if(activity == null) {
			return;
		}
		String defaultEmail = AppUtils.getDefaultAccount(activity, true);
		AroundPreference.getInstance().putString(activity, AroundConfig.PreferenceKey.KEY_EMAIL.name(), defaultEmail);
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onFailure(int method, ApiResponse e) {
	}
}
