/*
 * Takes the input and confirm button as arguments rather than reading them from the activity, so
 * it works with whichever dialog views it is given.
 */
package com.privibex.app.around.ui.activity;

import android.widget.EditText;
import android.widget.TextView;

/**
 * Enables the exit-message dialog's confirm button only while the input holds non-whitespace
 * text.
 */
class HeaderWriteHolderViewBinder extends NonBlankInputWatcher {
    final MainActivity activity;

    HeaderWriteHolderViewBinder(MainActivity activity, EditText input, TextView positiveButton) {
        super(input, positiveButton);
        this.activity = activity;
    }
}
