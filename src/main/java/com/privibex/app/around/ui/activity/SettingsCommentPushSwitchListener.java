/*
 * Reacts to the comment-push switch on the settings screen. It marks push settings as changed,
 * updates the label text, calls isVibrationOff, and stores the new choice on the current user.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.User;
import com.privibex.app.around.util.Analytics;
import com.rey.material.widget.Switch;

class SettingsCommentPushSwitchListener implements Switch.OnCheckedChangeListener {
    private final SettingsActivity activity;

    SettingsCommentPushSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(Switch view, boolean newValue) {
        activity.pushChanged = true;
        if(newValue) {
            activity.commentPushText.setText(R.string.on_comment_push);
        }
        else {
            activity.commentPushText.setText(R.string.off_comment_push);
        }

        activity.isVibrationOff();
        User user = AroundApplication.user();
        // With no current user, the error is reported and the app restarts through sessionGuard;
        // by then the label and pushChanged are already updated.
        if (user == null) {
            Analytics.sendGaError("user null !!!");
            activity.sessionGuard.restart();
            return;
        }
        user.setAllowPushComment(newValue);
    }
}
