/*
 * Keeps the comment screen's post button enabled only while its input holds non-whitespace text.
 * Every change is also forwarded to a shared static listener when one is set.
 */
package com.privibex.app.around.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
    final ArticleDetailCommentActivity activity;

    InputTextWatcher(ArticleDetailCommentActivity activity1) {
        activity = activity1;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The text is trimmed before the check, so input made only of spaces or newlines, such as
        // "   ", leaves the button disabled.
        if (activity.mInputView.getText() != null && activity.mInputView.getText().toString().trim().length() > 0) {
            activity.mPostButton.setEnabled(true);
        } else {
            activity.mPostButton.setEnabled(false);
        }

        if (ArticleDetailCommentActivity.sEventListener != null) {
            // The raw, untrimmed text is forwarded, not the trimmed form used for the button
            // check. Null is passed only when the field reports no text.
            if (activity.mInputView.getText() != null) {
                ArticleDetailCommentActivity.sEventListener.afterTextChanged(activity.mInputView.getText().toString());
            } else {
                ArticleDetailCommentActivity.sEventListener.afterTextChanged(null);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
