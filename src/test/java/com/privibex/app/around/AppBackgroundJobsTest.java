/*
 * Robolectric tests of work the app does outside any one screen. They cover the font download at
 * start, sending a passed card when the app goes to the background, fetching the user again after
 * a long absence, and the receiver that opens a keep-alive screen. Each test drives the app
 * through AppHost and reads results from the server helpers and the stored preferences.
 */
package com.privibex.app.around;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.privibex.app.around.common.CardContainer;
import com.privibex.app.around.common.widget.EmotionEmoticonTextView;
import com.privibex.app.around.host.AppHost;
import com.privibex.app.around.host.Journeys;
import com.privibex.app.around.host.Server;
import com.privibex.app.around.host.SignUp;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.preference.SmartManagerPreferences;
import com.privibex.app.around.ui.activity.AvoidSmartManagerActivity;
import com.privibex.app.around.ui.activity.MainActivity;
import com.privibex.app.around.ui.fragment.CardJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.image.CommonUtils;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppBackgroundJobsTest {

    /** The server's newer emoticon font is downloaded at start and its version kept: a later start fetches nothing. */
    @Test
    public void emoticonFontIsDownloadedAndItsVersionKept() {
        AppHost host = new AppHost();
        SignUp.toMain(host).finish(); // signing up clears the app's settings, the kept font version with them
        host.run(500);
        MainActivity main = SignUp.toMain(host);
        // Polls for up to 15 real seconds, running the looper 200 ms at a time, until the stored
        // version is 2. If it never gets there, the assertion below fails.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && version(main) != 2; ) {
            host.run(200);
        }
        // Download count after the first start, the baseline that the second start must not raise.
        int downloads = (Integer) Journeys.server("fontDownloads");
        assertEquals(2, version(main));
        assertTrue(CommonUtils.getExternalFile(main, EmotionEmoticonTextView.FONT_FILE).length() > 0);
        assertEquals(2, EmotionEmoticonTextView.getVersion());

        main.finish(); // opened again: the kept version is the server's, nothing is fetched
        host.run(500);
        main = SignUp.toMain(host);
        host.run(2000);
        // An unchanged count shows the second start asked the server for no font.
        assertEquals(downloads, Journeys.server("fontDownloads"));
        assertEquals(2, version(main));
    }

    /** A card passed on the home tab goes to the server when the person leaves the app, not only with the next fetch. */
    @Test
    public void passedCardIsSentWhenTheAppLeaves() {
        // A second user writes the article, so the signed-in user gets it as a card to pass.
        Journeys.api("leaving-writer", "POST", "/v2/users", "{\"uid\":\"leaving-writer\"}");
        long passed = Server.article("leaving-writer", "a card to pass");
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        CardContainer cards = CardJobsTest.cards(host, main);
        CardJobsTest.fling(host, main, cards); // the swipe coach
        assertEquals(passed, (long) cards.getTopArticle().getId());
        // Count read before the pass; an equal count after the fling shows the pass is held, not
        // sent at once.
        int sent = passCount();
        CardJobsTest.fling(host, main, cards);
        assertEquals(sent, passCount());

        // Going to the background is what sends it: one more pass is counted.
        host.background();
        host.run(2000);
        assertEquals(sent + 1, passCount());
    }

    private static int passCount() {
        return Journeys.api("GET", "/v2/users/me/passcount", null).asInt();
    }

    /** Back in the app after ten minutes away, the user is fetched again: what changed on the server meanwhile shows. */
    @Test
    @Config(instrumentedPackages = "com.privibex.app.around.presenter") // its clock is the device's, which the test moves
    public void staleUserIsFetchedAgainOnReturn() {
        AppHost host = new AppHost();
        SignUp.toMain(host);
        int stories = AroundApplication.user().getArticleCount();
        // Written on the server under this user's own id, so only fetching the user again can
        // raise the local count.
        Server.article(AroundApplication.uniqueId(), "written on my other phone");
        host.background();
        // Moves the main looper's clock 11 minutes while the app is stopped, past the ten-minute
        // limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        host.foreground();
        host.run(2000);
        assertEquals(stories + 1, (int) AroundApplication.user().getArticleCount());
    }

    /**
     * Returns -1 when no version was ever stored.
     */
    private static int version(MainActivity main) {
        return AroundPreference.getInstance().getInt(main, AroundConfig.PreferenceKey.KEY_EMOTION_EMOTICON_VERSION.name(), -1);
    }

    /** With Samsung's Smart Manager installed, boot opens the app's keep-alive screen; unplugging the same day does not again. */
    @Test
    public void smartManagerReceiverOpensItsActivityAtMostOnceADay() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo smartManager = new PackageInfo();
        smartManager.packageName = "com.samsung.android.sm";
        // Registers the package with the shadow package manager, so the receiver finds it
        // installed.
        shadowOf(app.getPackageManager()).installPackage(smartManager);

        // Limited to this app's package, so only its own receivers get the broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        // Advances the looper 2100 ms so that work posted with a delay up to that long runs before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AvoidSmartManagerActivity.class.getName(), opened.getComponent().getClassName());
        AvoidSmartManagerActivity keepAlive = Robolectric.buildActivity(AvoidSmartManagerActivity.class, opened).setup().get();
        // The keep-alive screen finishes itself as soon as it is set up.
        assertTrue(keepAlive.isFinishing());
        // Stored last run time, 0 when unset; compared below to show the second broadcast did not
        // update it.
        long ran = SmartManagerPreferences.getLatestRunTime(app, 0L);
        assertTrue(ran > 0);

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull("not twice the same day", shadowOf(app).getNextStartedActivity());
        assertEquals(ran, SmartManagerPreferences.getLatestRunTime(app, 0L));
    }
}
