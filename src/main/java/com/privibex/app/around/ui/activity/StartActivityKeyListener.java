/*
 * Dialog key listener that finishes StartActivity when the Back key arrives.
 */
package com.privibex.app.around.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class StartActivityKeyListener implements DialogInterface.OnKeyListener {
    final StartActivity activity;

    StartActivityKeyListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.finish();
        }
        // Returning false leaves the key unconsumed, so the dialog's default handling still runs
        // after the activity is told to finish.
        return false;
    }
}
