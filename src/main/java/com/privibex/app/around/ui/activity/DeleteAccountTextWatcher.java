package com.privibex.app.around.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the deleteButton only while the input holds non-whitespace text.
 */
class DeleteAccountTextWatcher implements TextWatcher {
    final DeleteAccountActivity activity;

    DeleteAccountTextWatcher(DeleteAccountActivity activity) {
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
        if (activity.reasonInput.getText() != null && activity.reasonInput.getText().toString().trim().length() > 0) {
            activity.deleteButton.setEnabled(true);
        } else {
            activity.deleteButton.setEnabled(false);
        }
    }
}
