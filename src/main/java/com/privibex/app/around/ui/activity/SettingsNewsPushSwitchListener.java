/*
 * Reacts to the news-push switch in settings. It flags push settings as changed, sets the matching
 * on or off label, calls isVibrationOff, and saves the choice on the current user.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.User;
import com.privibex.app.around.util.Analytics;
import com.rey.material.widget.Switch;

class SettingsNewsPushSwitchListener implements Switch.OnCheckedChangeListener {
    private final SettingsActivity activity;

    SettingsNewsPushSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(Switch view, boolean newValue) {
        activity.pushChanged = true;
        if(newValue) {
            activity.newsPushText.setText(R.string.on_news_push);
        }
        else {
            activity.newsPushText.setText(R.string.off_news_push);
        }

        activity.isVibrationOff();
        User user = AroundApplication.user();
        // A missing user stops the update here: the error is reported and sessionGuard restarts
        // the app after the label and flag have changed.
        if (user == null) {
            Analytics.sendGaError("user null !!!");
            activity.sessionGuard.restart();
            return;
        }
        user.setAllowPushNews(newValue);
    }
}
