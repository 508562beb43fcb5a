/*
 * Brings one test device to the main screen: it launches the app and polls up to 30 s until the
 * tutorial or the main activity is on top. When it is the tutorial, the Journeys sign-up steps run
 * first. Either way it then waits up to 30 s for MainActivity and runs the host one more second
 * before returning it.
 */
package com.privibex.app.around.host;

import android.app.Activity;

import com.privibex.app.around.ui.activity.MainActivity;
import com.privibex.app.around.ui.activity.TutorialActivity;

/**
 * Launches the app and reaches the main screen as a person would: a new device goes through the tutorial's
 * sign-up form (as AppStart does); a device the server already knows logs in by itself.
 */
public final class SignUp {
    private SignUp() {
    }

    public static MainActivity toMain(AppHost host) {
        host.launch();
        long end = System.currentTimeMillis() + 30000;
        while (!(host.current() instanceof TutorialActivity) && !(host.current() instanceof MainActivity)
                && System.currentTimeMillis() < end) {
            host.run(100);
        }
        Activity top = host.current();
        // If neither activity came within 30 s, this branch is skipped and the waitFor below
        // decides the outcome.
        if (top instanceof TutorialActivity) {
            Journeys.fillAndSignUp(host, Journeys.toSignup(host));
        }
        MainActivity main = host.waitFor(MainActivity.class, 30000);
        host.run(1000);
        return main;
    }
}
