/*
 * Button listener for a start-screen dialog that closes the dialog and then calls the activity's
 * login, the same path the back key takes in StartActivityBackKeyListener.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import app.ui.dialog.MessageDialog;

class StartActivityDialogListener implements View.OnClickListener
{
    final StartActivity activity;
    final MessageDialog dialog;

    /**
     * Constructor
     */
    StartActivityDialogListener(StartActivity activity, MessageDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        MessageDialog.dismiss(dialog);
        activity.login();
    }
}
