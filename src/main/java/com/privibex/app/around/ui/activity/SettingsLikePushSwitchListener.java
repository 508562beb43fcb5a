/*
 * Reacts to the like-push switch in settings. It flags push settings as changed, swaps the label
 * between its on and off text, calls isVibrationOff, then records the choice on the current user.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.User;
import com.privibex.app.around.util.Analytics;
import com.rey.material.widget.Switch;

class SettingsLikePushSwitchListener implements Switch.OnCheckedChangeListener {
    private final SettingsActivity activity;

    SettingsLikePushSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(Switch view, boolean newValue) {
        activity.pushChanged = true;
        if(newValue) {
            activity.likePushText.setText(R.string.on_like_push);
        }
        else {
            activity.likePushText.setText(R.string.off_like_push);
        }

        activity.isVibrationOff();
        User user = AroundApplication.user();
        // If there is no current user, the error is logged and sessionGuard restarts the app, but
        // the label and pushChanged have already changed.
        if (user == null) {
            Analytics.sendGaError("user null !!!");
            activity.sessionGuard.restart();
            return;
        }
        user.setAllowPushLike(newValue);
    }
}
