/*
 * Receives broadcasts for the main screen and forwards a Push read from the intent extras to the
 * presenter. A missing, wrong-typed or unreadable extra is swallowed, and a push with no action is
 * dropped.
 */
package com.privibex.app.around.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privibex.app.around.model.Push;

class MainActivityBroadcastReceiver extends BroadcastReceiver {
    private final MainActivity activity;

    MainActivityBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Push push = null;
        try {
            push = (Push) intent.getSerializableExtra(Push.BUNDLE_KEY);
        } catch (Exception e) {
        }
        if (push != null && push.action != null) {
            activity.presenter.onReceive(push);
        }
    }
}
