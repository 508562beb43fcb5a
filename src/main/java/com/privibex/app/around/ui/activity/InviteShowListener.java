/*
 * On click, hides the invitation code view, shows its progress indicator and asks InviteActivity
 * to load the invitation.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class InviteShowListener implements View.OnClickListener {
    final InviteActivity activity;

    InviteShowListener(InviteActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(View view) {
        // INVISIBLE rather than GONE keeps the code view's space so the layout does not shift
        // while loading.
        this.activity.codeView.setVisibility(View.INVISIBLE);
        this.activity.codeProgress.setVisibility(View.VISIBLE);
        this.activity.loadInvitation();
    }
}
