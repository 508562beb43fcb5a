/*
 * Drives the start screen's routing through AppHost against server state set by Journeys.server.
 * It covers a maintenance notice, forced and skippable update offers, login of a device the server
 * already knows, a deep link, a push payload, and the device's session record across background
 * and foreground. Each test sets the server first, then launches or starts the host and waits for
 * the dialog or activity it expects. The @After hook puts the server back to plain operation, so
 * one test's maintenance or version settings never reach the next. knownDevice signs up only when
 * the server does not recognise the device.
 */
package com.privibex.app.around.ui.activity;

import static com.privibex.app.around.host.Journeys.api;
import static com.privibex.app.around.host.Journeys.dialog;
import static com.privibex.app.around.host.Journeys.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.host.AppHost;
import com.privibex.app.around.host.Journeys;
import com.privibex.app.around.host.SignUp;
import com.privibex.app.around.model.Push;
import com.privibex.app.around.ui.fragment.SearchedHashtagArticleFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.ui.dialog.MessageDialog;
import app.ui.resources.ViewIds;

/** Start routing (StartActivity): maintenance, forced and skippable update, known-device login, deep link and push. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @After
    public void serverBackToNormal() {
        // Same argument shape as the tests: no maintenance text, the flag off, and 0.0.0 for both
        // versions, so neither update dialog is raised.
        Journeys.server("operate", null, false, "0.0.0", "0.0.0");
    }

    /** The device is known to the server (signed up once through the tutorial, for the first test that needs it). */
    private static void knownDevice() {
        // An answer carrying a "code" field means the server has no user for this device, so the
        // tutorial sign-up runs; otherwise the existing account is reused as it stands.
        if (api("GET", "/v2/users", null).has("code")) {
            SignUp.toMain(new AppHost());
        }
    }

    @Test
    public void maintenanceNoticeFromTheRouterStopsTheStart() {
        // The second argument is the maintenance text, and the dialog must show it verbatim.
        Journeys.server("operate", "Back at 6 o'clock", false, "0.0.0", "0.0.0");
        AppHost host = new AppHost().launch();
        MessageDialog notice = dialog(host);
        assertEquals("Back at 6 o'clock", message(notice));
        host.tap(notice.getPositiveButton());
        // Confirming the notice finishes the activity; once it is gone current() may already be
        // null, so either outcome passes.
        assertTrue(host.current() == null || host.current().isFinishing());
    }

    @Test
    public void belowTheMinimumVersionOnlyUpdateOrQuitRemain() {
        // The fifth argument is the minimum version and the fourth the latest; a minimum of 1.5.0
        // above the app's own version makes the update mandatory.
        Journeys.server("operate", null, false, "2.0.0", "1.5.0");
        AppHost host = new AppHost().launch();
        MessageDialog update = dialog(host);
        assertEquals(host.current().getString(R.string.update_message), message(update));
        // A forced update labels the negative button force_close, where an optional one says skip.
        assertEquals(host.current().getString(R.string.force_close), Journeys.text(update, ViewIds.negative)); // no skip
        host.tap(update.findViewById(ViewIds.negative));
        // Gives the finish half a second of looper time before the check.
        host.run(500);
        assertTrue(host.current() == null || host.current().isFinishing());
    }

    @Test
    public void forcedUpdateOpensTheAppsStorePage() {
        Journeys.server("operate", null, false, "2.0.0", "1.5.0");
        AppHost host = new AppHost().launch();
        host.tap(dialog(host).getPositiveButton());
        // otherApps records intents sent outside the app, and the last one must carry the market
        // URI built from this package name.
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(),
                host.otherApps.get(host.otherApps.size() - 1).getDataString());
    }

    @Test
    public void skippableUpdateIsOfferedOnceADayThenTheKnownDeviceLogsIn() {
        knownDevice();
        // Latest 2.0.0 but minimum 0.0.0: an update exists but is optional, so the negative button
        // offers skip.
        Journeys.server("operate", null, false, "2.0.0", "0.0.0");
        AppHost host = new AppHost().launch();
        MessageDialog update = dialog(host);
        assertEquals(host.current().getString(R.string.skip), Journeys.text(update, ViewIds.negative));
        host.tap(update.findViewById(ViewIds.negative));
        host.waitFor(MainActivity.class, 30000);

        // getShownDialogs keeps every dialog shown during this test, so counting those with the
        // update text across both launches must give exactly 1.
        AppHost again = new AppHost().launch();
        again.waitFor(MainActivity.class, 30000);
        int offers = 0;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            offers += d instanceof MessageDialog && message((MessageDialog) d).equals(message(update)) ? 1 : 0;
        }
        assertEquals(1, offers); // no second offer the same day
    }

    @Test
    public void deepLinkOfAKnownDeviceOpensTheHashtag() {
        knownDevice();
        // The launcher intent is turned into an ACTION_VIEW carrying a /tags/ URI, whose last
        // segment names the hashtag.
        Intent link = AppHost.launcherIntent().setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://app.example/tags/coffee"));
        MainActivity main = new AppHost().start(link).waitFor(MainActivity.class, 30000);
        // has searches nested child managers, because the hashtag fragment may sit inside another
        // fragment.
        assertTrue(has(main.getSupportFragmentManager(), SearchedHashtagArticleFragment.class));
    }

    @Test
    public void pushOfAKnownDeviceShowsItsMessage() {
        knownDevice();
        Bundle data = new Bundle();
        data.putString("action", "Info");
        data.putString("message", "Your story got a reply");
        // The Push built from the bundle rides on the launcher intent under Push.BUNDLE_KEY.
        Intent push = AppHost.launcherIntent().putExtra(Push.BUNDLE_KEY, new Push(data));
        AppHost host = new AppHost().start(push);
        host.waitFor(MainActivity.class, 30000);
        // The "Info" action shows its message as a dialog once MainActivity is up.
        assertEquals("Your story got a reply", message(dialog(host)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sessionDevicePushTokenEmulatorCheckAndRestart() {
        // This fingerprint makes the app treat the device as an emulator, which brings up
        // emulator_message after sign-up.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:9/PSR1/1:userdebug/dev-keys"); // an emulator
        AppHost host = new AppHost();
        SignUp.toMain(host);
        // The unique id keys the server's device record that the checks below read.
        String uid = AroundApplication.uniqueId();
        assertEquals(host.current().getString(R.string.emulator_message), message(dialog(host)));
        host.tap(dialog(host).getPositiveButton());
        Map<String, Object> device = (Map<String, Object>) Journeys.server("device", uid);
        assertEquals(true, device.get("inSession"));
        assertEquals(Build.MODEL, device.get("model"));

        host.services(); // GcmRegistrationIntentService registers the push token
        assertTrue(api("GET", "/v2/users", null).path("pushToken").asBoolean());

        // Going to the background must end the session on the server.
        host.background();
        assertEquals(false, ((Map<String, Object>) Journeys.server("device", uid)).get("inSession"));
        AroundApplication.setUser(null); // the user held in memory is gone while away (the process was reclaimed)
        host.foreground(); // the screen finds no user: the app ends the session and starts again
        host.waitFor(MainActivity.class, 30000);
        assertEquals(true, ((Map<String, Object>) Journeys.server("device", uid)).get("inSession"));
    }

    /**
     * Depth-first search through a manager's fragments and each one's child manager; getFragments
     * may return null and its list may hold null entries, so both are skipped.
     */
    static boolean has(FragmentManager fm, Class<?> type) {
        if (fm.getFragments() != null) {
            for (Fragment f : fm.getFragments()) {
                if (f != null && (type.isInstance(f) || has(f.getChildFragmentManager(), type))) {
                    return true;
                }
            }
        }
        // An empty manager, or one with no match at any depth, gives false.
        return false;
    }
}
