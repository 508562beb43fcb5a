/*
 * Keeps the registration button enabled only while the email field holds non-blank text that
 * CommonUtils.isValidEmail accepts. It reads the activity's field rather than the Editable passed
 * in. The two callbacks before the change do nothing.
 */
package com.privibex.app.around.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import app.image.CommonUtils;

class RegisterEmailTextWatcher implements TextWatcher {
    final RegisterEmailActivity activity;

    RegisterEmailTextWatcher(RegisterEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty or whitespace-only input disables the button without calling the validator.
        if (activity.emailInput.getText() != null && activity.emailInput.getText().toString().trim().length() > 0) {
            if (CommonUtils.isValidEmail(activity.emailInput.getText())) {
                activity.registrationButton.setEnabled(true);
            } else {
                activity.registrationButton.setEnabled(false);
            }
        } else {
            activity.registrationButton.setEnabled(false);
        }
    }
}
