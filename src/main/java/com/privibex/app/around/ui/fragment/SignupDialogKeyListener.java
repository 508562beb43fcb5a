/*
 * Keeps a SignupFragment dialog open against key presses: because onKey reports every key as
 * handled, Back never reaches the dialog's default handling that would cancel it.
 */
package com.privibex.app.around.ui.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SignupDialogKeyListener implements DialogInterface.OnKeyListener {
    final SignupFragment signupFragment;

    SignupDialogKeyListener(SignupFragment signupFragment) {
        this.signupFragment = signupFragment;
    }

    // Consumes every key event sent to the dialog.
    @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
