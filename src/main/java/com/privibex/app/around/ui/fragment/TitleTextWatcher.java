/*
 * Enables the given OK view after each edit only when the edited text, once trimmed, is not empty.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Enables a dialog's OK view only while its input has non-whitespace text. Used by the my-story
 * title dialog and the someone's-hashtag alias dialog.
 */
class TitleTextWatcher implements TextWatcher {
    final Fragment fragment;
    /**
     * May be null, in which case edits are ignored.
     */
    final TextView okView;

    TitleTextWatcher(Fragment fragment, TextView okView) {
        this.fragment = fragment;
        this.okView = okView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (okView == null) {
            return;
        }
        // Reads the Editable passed in, not a view field. Example: "  " disables OK and "a "
        // enables it.
        okView.setEnabled(editable != null && editable.toString().trim().length() > 0);
    }

    /**
     * Only the final text matters, so this callback and the next are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
