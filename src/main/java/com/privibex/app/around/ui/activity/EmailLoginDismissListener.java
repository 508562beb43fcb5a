/*
 * Runs when the migration-complete dialog closes: if a user is still signed in it calls
 * Analytics.end with an ExchangeCallback wrapping this listener, otherwise it logs the activity
 * out.
 */
package com.privibex.app.around.ui.activity;

import android.content.DialogInterface;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.common.api.Analytics;

class EmailLoginDismissListener implements DialogInterface.OnDismissListener {
	final EmailLoginExchangeListener emailLogin;
	
	EmailLoginDismissListener(EmailLoginExchangeListener emailLogin) {
		this.emailLogin = emailLogin;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
        if(AroundApplication.user() != null) {
            Analytics.end(0, new ExchangeCallback(this));
        } else {
            emailLogin.activity.logout();
        }
	}
};
