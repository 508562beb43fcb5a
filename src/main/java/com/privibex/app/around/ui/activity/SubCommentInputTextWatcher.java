package com.privibex.app.around.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the postButton only while the input holds non-whitespace text.
 */
class SubCommentInputTextWatcher implements TextWatcher {
    final SubCommentActivity activity;

    SubCommentInputTextWatcher(SubCommentActivity activity) {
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
        if (activity.inputView.getText() != null && activity.inputView.getText().toString().trim().length() > 0) {
            activity.postButton.setEnabled(true);
        } else {
            activity.postButton.setEnabled(false);
        }
    }
}
