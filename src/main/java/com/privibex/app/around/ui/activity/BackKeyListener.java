/*
 * Key listener for the maintenance dialog that calls the application's activityFinishAll when the
 * back key reaches the dialog.
 */
package com.privibex.app.around.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.privibex.app.around.AroundApplication;

class BackKeyListener implements DialogInterface.OnKeyListener {

	final RouterExchangeListener outer;

	BackKeyListener(RouterExchangeListener outer) {
		this.outer = outer;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AroundApplication.getInstance().activityFinishAll();
		}

		// Returning false leaves the key event unconsumed, so the dialog's default key handling
		// still runs.
		return false;
	}

}
