/*
 * Finishes the held email login activity whenever the view this listener is attached to is
 * clicked.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class EmailLoginClickListener implements View.OnClickListener {
    final EmailLoginActivity activity;

    EmailLoginClickListener(EmailLoginActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick (View view) {
        activity.finish();
    }
}
