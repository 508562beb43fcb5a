/*
 * Moves SignupFragment on to its invite page whenever the dialog this listener is attached to is
 * dismissed, whatever caused the dismissal.
 */
package com.privibex.app.around.ui.fragment;

import android.content.DialogInterface;

class SignupDismissListener implements DialogInterface.OnDismissListener {
    final SignupFragment signupFragment;

    SignupDismissListener(SignupFragment signupFragment) {
        this.signupFragment = signupFragment;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        signupFragment.showInvitePage();
    }
}
