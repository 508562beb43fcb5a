/*
 * Click handler for a message dialog on the start screen that closes the dialog through the static
 * MessageDialog helper and then finishes the start activity.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import app.ui.dialog.MessageDialog;

class DialogDismissClickListener implements View.OnClickListener {
    final MessageDialog dialog;
    final StartActivity activity;


    DialogDismissClickListener(final StartActivity activity, final MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        MessageDialog.dismiss(dialog);
        activity.finish();
    }
}
