/*
 * Key listener for a start-screen dialog. Pressing back dismisses the dialog through
 * MessageDialog.dismiss and then continues with the activity's login.
 */
package com.privibex.app.around.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.ui.dialog.MessageDialog;

class StartActivityBackKeyListener implements DialogInterface.OnKeyListener
{
    final StartActivity activity;
    final MessageDialog dialog;

    /**
     * Constructor
     */
    StartActivityBackKeyListener(StartActivity activity, MessageDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            MessageDialog.dismiss(dialog);
            activity.login();
        }
        // Returning false leaves the key unconsumed, so the dialog's own key handling still
        // receives it; other keys pass through untouched.
        return false;
    }
}
