/*
 * A single test that walks a fresh install from launch to the main screen through AppHost, writing
 * a screenshot at each stage. Each wait is limited to 30 real seconds and fails naming the
 * activity found on top. Native graphics mode makes the PNGs show real rendering.
 */
package com.privibex.app.around;

import android.view.ViewGroup;

import com.privibex.app.around.host.AppHost;
import com.privibex.app.around.host.Journeys;
import com.privibex.app.around.ui.activity.MainActivity;
import com.privibex.app.around.ui.activity.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -B test -Pstart): runs the app in Robolectric as Android would, from the launcher
 * activity against the stand-in server, through the start flow of a new device (router, config, client meta,
 * login answered "user not found", the tutorial, sign-up with the form's input) to the main screen, and saves a
 * PNG of each screen it reaches under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() {
        AppHost host = new AppHost().launch();
        reached(host, "start");

        host.waitFor(TutorialActivity.class, 30000);
        reached(host, "tutorial");

        TutorialActivity tutorial = Journeys.toSignup(host);
        reached(host, "signup");

        Journeys.fill(host, tutorial);
        reached(host, "signup-filled");
        // This tap leads to MainActivity; waitFor below runs the looper until it is on top.
        host.tap(tutorial.findViewById(R.id.ll_signup_button));

        MainActivity main = host.waitFor(MainActivity.class, 30000);
        // the card stream comes from the server after the main screen opens: wait for its cards, then for them to draw
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                && ((ViewGroup) main.findViewById(R.id.around_card_container)).getChildCount() == 0; ) {
            host.run(200);
        }
        // One more second after the first card appears, so layout and drawing settle before the
        // screenshot.
        host.run(1000);
        reached(host, "main");
    }

    private static void reached(AppHost host, String name) {
        // Prints the top activity's class and the path of the PNG written.
        System.out.println("reached " + host.current().getClass().getSimpleName() + " -> " + host.screenshot(name));
    }
}
