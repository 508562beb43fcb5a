/*
 * Closes InviteActivity when the attached view is clicked.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class InviteCloseListener implements View.OnClickListener {
    final InviteActivity activity;

    InviteCloseListener(InviteActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
