/*
 * Watches the comment input of an ArticleDetailFragment. After each edit, it enables the
 * fragment's post button only when the input holds text other than whitespace. It reads the
 * fragment's mInputView and mPostButton fields directly and does not use the Editable it is given.
 */
package com.privibex.app.around.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the post button only when the comment input has non-whitespace text.
 */
class CommentTextWatcher implements TextWatcher {
    final ArticleDetailFragment fragment;

    CommentTextWatcher(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The views are gone once the fragment is unbound.
        if (fragment.mInputView == null || fragment.mPostButton == null) {
            return;
        }
        // Example: "  " trims to empty and disables the button, while " hi " trims to "hi" and
        // enables it.
        if (fragment.mInputView.getText() != null && fragment.mInputView.getText().toString().trim().length() > 0) {
            fragment.mPostButton.setEnabled(true);
        } else {
            fragment.mPostButton.setEnabled(false);
        }
    }

    /**
     * Only the state after the edit matters, so this callback and the next do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
