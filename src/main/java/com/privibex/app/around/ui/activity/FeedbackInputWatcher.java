package com.privibex.app.around.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the sendView only while the input holds non-whitespace text.
 */
class FeedbackInputWatcher implements TextWatcher {
    final FeedbackActivity activity;

    FeedbackInputWatcher(FeedbackActivity activity) {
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
        if (activity.inputField.getText() != null && activity.inputField.getText().toString().trim().length() > 0) {
            activity.sendView.setEnabled(true);
        } else {
            activity.sendView.setEnabled(false);
        }
    }
}
