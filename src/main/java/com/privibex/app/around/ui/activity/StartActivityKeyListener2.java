/*
 * Key listener for a start-screen dialog. Its back key dismisses the dialog and finishes the start
 * activity, unlike StartActivityBackKeyListener, which logs in.
 */
package com.privibex.app.around.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.ui.dialog.MessageDialog;

class StartActivityKeyListener2 implements DialogInterface.OnKeyListener
{
    final StartActivity activity;
    final MessageDialog dialog;

    /**
     * Constructor
     */
    StartActivityKeyListener2(StartActivity activity, MessageDialog dialog)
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
            activity.finish();
        }
        // False keeps the key unconsumed, so other keys and the dialog's own handling are
        // unaffected.
        return false;
    }
}
