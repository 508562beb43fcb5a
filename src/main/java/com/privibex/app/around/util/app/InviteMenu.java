/*
 * Opens the system share chooser from the application's current activity. The shared text is a
 * store link ending in this app's package name, and the chooser is titled with the menu_recommend
 * string.
 */
package com.privibex.app.around.util.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;

import app.image.AppLog;

/**
 * Recommends the app to friends: the system share chooser with the app's store link, from the
 * current activity. Nothing happens while no activity is current.
 */
public class InviteMenu {

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static void showInviteMenu() {
        // Starting from an activity means the intent needs no new-task flag.
        Activity activity = AroundApplication.getInstance().getActivity();
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link is the fixed store prefix followed by the package name, so it always points to
        // this app's own store page.
        intent.putExtra(Intent.EXTRA_TEXT, STORE_URL + activity.getPackageName());
        try {
            // A failure to start the chooser is logged, not thrown.
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.menu_recommend)));
        } catch (ActivityNotFoundException e) {
            AppLog.e("InviteMenu", e.toString());
        }
    }
}
