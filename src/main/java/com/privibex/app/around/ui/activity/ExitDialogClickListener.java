/*
 * Positive-button handler of the maintenance dialog: it dismisses the dialog and then calls
 * activityFinishAll, so confirming ends startup instead of continuing it.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;

class ExitDialogClickListener implements View.OnClickListener {

	final RouterExchangeListener outer;
	final MessageDialog dialog;

	ExitDialogClickListener(RouterExchangeListener outer, MessageDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		AroundApplication.getInstance().activityFinishAll();
	}

}
