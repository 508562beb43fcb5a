/*
 * Applies the value chosen in a MaterialNumberPicker dialog to SignupFragment. For whichever
 * dialog button triggers it, it stores the value in birthYear, shows it in mBirth followed by the
 * 년 suffix, and has the fragment refresh its signup button.
 */
package com.privibex.app.around.ui.fragment;

import android.content.DialogInterface;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

class SignupBirthPickerListener implements DialogInterface.OnClickListener {
    final SignupFragment signupFragment;
    final MaterialNumberPicker picker;

    SignupBirthPickerListener(SignupFragment signupFragment, MaterialNumberPicker picker) {
        this.signupFragment = signupFragment;
        this.picker = picker;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        this.signupFragment.birthYear = picker.getValue();
        signupFragment.mBirth.setText(String.format("%s년", String.valueOf(signupFragment.birthYear)));
        // Called after birthYear is set, so the button state reflects the newly chosen year.
        signupFragment.updateSignupButton();
    }
}
