/*
 * Inserts a '#' at the caret of ArticleWriteActivity's content editor and forces the soft keyboard
 * open so the user can type the tag right away.
 */
package com.privibex.app.around.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HashtagClickListener implements View.OnClickListener {
    final ArticleWriteActivity activity;

    HashtagClickListener(ArticleWriteActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(View view) {
        final int start = this.activity.contentEditor.getSelectionStart();
        this.activity.contentEditor.getText().insert(start, "#");
        // The caret is moved just past the inserted character; with the cursor at 4, '#' lands at
        // index 4 and the caret moves to 5.
        this.activity.contentEditor.setSelection(start + 1);
        InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open even though the tap came from a button rather than
        // from the editor.
        imm.showSoftInput(this.activity.contentEditor, InputMethodManager.SHOW_FORCED);
    }
}
