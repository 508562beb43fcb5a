/*
 * Shared TextWatcher base for the screens' send and confirm buttons. After every edit it rereads
 * the input view, trims the text, and enables the button only if something is left.
 */
package com.privibex.app.around.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Enables a button only while its input holds non-whitespace text.
 */
class NonBlankInputWatcher implements TextWatcher {
    final TextView input;
    final View button;

    NonBlankInputWatcher(TextView input, View button) {
        this.input = input;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads input.getText() instead of the Editable argument; for example "  " trims to length
        // 0 and disables the button, while " a " trims to 1 and enables it.
        if (input.getText() != null && input.getText().toString().trim().length() > 0) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }
}
