package com.privibex.app.around.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Enables the exit-message dialog's confirm button only while the input holds non-whitespace
 * text.
 */
class HeaderWriteHolderViewBinder implements TextWatcher {
    final MainActivity activity;
    final EditText input;
    final TextView positiveButton;

    HeaderWriteHolderViewBinder(MainActivity activity, EditText input, TextView positiveButton) {
        this.activity = activity;
        this.input = input;
        this.positiveButton = positiveButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (input.getText() != null && input.getText().toString().trim().length() > 0) {
            positiveButton.setEnabled(true);
        } else {
            positiveButton.setEnabled(false);
        }
    }
}
