/*
 * Dialog button handler that dismisses the given MessageDialog and then finishes StartActivity, so
 * the dialog closes before its activity goes away.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import app.ui.dialog.MessageDialog;

class StartActivityDialogClickListener implements View.OnClickListener {
    final StartActivity activity;
    final MessageDialog dialog;

    StartActivityDialogClickListener(StartActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MessageDialog.dismiss(dialog);
        activity.finish();
    }
}
