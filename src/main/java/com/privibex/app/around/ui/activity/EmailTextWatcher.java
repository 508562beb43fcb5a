/*
 * Enables the email login screen's registration control after each edit only for non-blank text,
 * which must also be a valid email unless a send is already needed.
 */
package com.privibex.app.around.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import app.image.CommonUtils;

class EmailTextWatcher implements TextWatcher {
    final EmailLoginActivity activity;

    EmailTextWatcher(EmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Whitespace-only input counts as empty, so "   " disables the control.
        if (activity.inputField.getText() != null && activity.inputField.getText().toString().trim().length() > 0) {
            // When needsSend is set, any non-blank text is accepted without the email format
            // check.
            if (activity.needsSend) {
                activity.registrationText.setEnabled(true);
            } else {
                if (CommonUtils.isValidEmail(activity.inputField.getText())) {
                    activity.registrationText.setEnabled(true);
                } else {
                    activity.registrationText.setEnabled(false);
                }
            }
        } else {
            activity.registrationText.setEnabled(false);
        }
    }
}
