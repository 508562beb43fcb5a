/*
 * Static helpers that each fetch the application's Google Analytics Tracker from
 * BaseApplication.tracker() on every call and send one hit: an exception, an event or a screen
 * view. When the tracker is null the call does nothing, and no hit is kept for later.
 */
package com.privibex.app.around.util;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privibex.app.around.ui.base.BaseApplication;

/**
 * Google Analytics hits over the application's tracker. Nothing is sent while the tracker does
 * not exist yet.
 */
public class Analytics {

    /** A non-fatal exception hit with the description. */
    public static void sendGaError(String description) {
        Tracker tracker = BaseApplication.tracker();
        if (tracker != null) {
            tracker.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(description)
                    .setFatal(false)
                    .build());
        }
    }

    /**
     * Sends an event hit with the given category, action and label, passed to the builder
     * unchanged.
     */
    public static void sendGaEvent(String category, String action, String label) {
        Tracker tracker = BaseApplication.tracker();
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build());
        }
    }

    /** Sets the tracker's screen and sends a screen view for it. */
    public static void sendGaScreen(String screenName) {
        Tracker tracker = BaseApplication.tracker();
        if (tracker != null) {
            // The screen name stays set on the tracker, so later hits from the same tracker carry
            // it too.
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
