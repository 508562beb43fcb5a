/*
 * Drives the main screen end to end under Robolectric, with AppHost standing in for the device,
 * SignUp.toMain reaching the main screen and Journeys and Server shaping what the app receives.
 * The tests cover the first-run notice and GPS prompt, the four tabs with their own back stacks,
 * the left drawer and its shortcuts, pushes arriving as broadcasts or as GCM intents, notification
 * counting, vibration rules and the launcher badge. Shared helpers find dialogs by their text,
 * flatten view trees to text, walk the drawer's list and let the drawer animate. Dialogs are
 * matched through ShadowDialog's list of shown dialogs, so the order in which dialogs appear
 * matters to the lookups.
 */
package com.privibex.app.around.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.privibex.app.around.AroundConfig.PreferenceKey;
import com.privibex.app.around.R;
import com.privibex.app.around.data.push.GcmPushListenerService;
import com.privibex.app.around.host.AppHost;
import com.privibex.app.around.host.Journeys;
import com.privibex.app.around.host.Server;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.common.CardContainer;
import com.privibex.app.around.host.Session;
import com.privibex.app.around.host.SignUp;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.Push;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.ui.fragment.CardJobsTest;
import com.privibex.app.around.ui.fragment.MainTabFragment;
import com.privibex.app.around.ui.fragment.SearchedHashtagArticleFragment;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ui.dialog.MessageDialog;

/** The main shell (tabs, drawer, notice, GPS prompt, exit) and pushes that arrive while it runs. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    @Test
    public void mainShellTabsDrawerNoticeOnceGpsPromptAndExit() {
        // Set before the host starts, so the main screen opened by SignUp.toMain below already
        // sees it.
        Journeys.server("publishNotice", true);
        // the person allows location at the system prompt, but the device's GPS is off
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission granted but the GPS provider disabled, the prompt that follows is
        // about the device setting, not about the permission.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);

        // The notice is closed before the GPS prompt is looked up.
        Dialog notice = showing("This notice comes from the local stand-in server.");
        assertNotNull("notice shown", notice);
        notice.findViewById(R.id.close).performClick();
        MessageDialog gps = (MessageDialog) showing(main.getString(R.string.gps_setting_message));
        assertNotNull("GPS prompt shown", gps);
        gps.findViewById(R.id.agree).performClick(); // don't show again
        gps.findViewById(R.id.negative).performClick();

        // tabs, each with its own back stack; reselecting a tab pops its stack
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // Tab indices used below: around is 0, discover is 1, alarm is 2 and me is 3.
        host.tap(main.findViewById(R.id.rl_main_tab_discover));
        assertEquals(1, pager.getCurrentItem());
        // Search pushes a fragment onto tab 1's own stack, which gives the one entry checked next.
        host.tap(tab(main, 1).getView().findViewById(R.id.tv_search));
        host.run(500);
        assertEquals(1, tab(main, 1).getBackStackEntryCount());
        host.tap(main.findViewById(R.id.rl_main_tab_alarm));
        assertEquals(2, pager.getCurrentItem());
        host.tap(main.findViewById(R.id.rl_main_tab_discover));
        assertEquals("tab 1 kept its stack", 1, tab(main, 1).getBackStackEntryCount());
        host.tap(main.findViewById(R.id.rl_main_tab_discover));
        host.run(500);
        assertEquals("reselect pops", 0, tab(main, 1).getBackStackEntryCount());
        host.tap(main.findViewById(R.id.rl_main_tab_me));
        assertEquals(3, pager.getCurrentItem());
        host.tap(main.findViewById(R.id.rl_main_tab_around));
        assertEquals(0, pager.getCurrentItem());

        // the left drawer from the card screen's menu button
        host.tap(tab(main, 0).getView().findViewById(R.id.rl_actionbar_menu));
        // The drawer is driven through several drawn frames before its open state is read.
        slide(host);
        android.support.v4.widget.DrawerLayout drawer = (android.support.v4.widget.DrawerLayout) main.findViewById(R.id.dl_main);
        assertTrue("drawer open", drawer.isDrawerOpen(main.findViewById(R.id.left_view_layout)));
        android.widget.ExpandableListView menu = (android.widget.ExpandableListView) main.findViewById(R.id.elv_list);
        assertTrue(text(menu).contains(main.getString(R.string.menu_default)));
        // Back closes the open drawer first and does not pop a stack or ask to exit.
        main.onBackPressed();
        slide(host);
        assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.left_view_layout)));

        // a feed of the drawer opens in the home tab's stack
        host.tap(tab(main, 0).getView().findViewById(R.id.rl_actionbar_menu));
        slide(host);
        // The row is found by the start of its text and clicked with its own flat position and id,
        // as a tap on the list would report it.
        View popular = row(menu, "Popular");
        int position = menu.getPositionForView(popular);
        menu.performItemClick(popular, position, menu.getItemIdAtPosition(position));
        slide(host);
        assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.left_view_layout)));
        // The chosen feed sits on tab 0's stack as one entry, so the next back pops it.
        assertEquals(1, tab(main, 0).getBackStackEntryCount());
        main.onBackPressed();
        host.run(500);
        assertEquals("back pops the tab's stack", 0, tab(main, 0).getBackStackEntryCount());

        // a later start shows neither the notice nor the GPS prompt again
        int shown = ShadowDialog.getShownDialogs().size();
        host.start(new Intent(main, MainActivity.class));
        host.run(2000);
        assertNull(showing("This notice comes from the local stand-in server.", shown));
        assertNull(showing(main.getString(R.string.gps_setting_message), shown));

        // back at the root asks, then exits
        MainActivity second = (MainActivity) host.current();
        second.onBackPressed();
        MessageDialog close = (MessageDialog) showing(main.getString(R.string.do_you_want_to_exit));
        assertNotNull("exit confirmation", close);
        // The positive button confirms leaving, and the activity starts finishing.
        close.getPositiveButton().performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void pushesWhileRunningAndTheLauncherBadge() {
        // Registered before sign-up, so the app can find a home app that takes badge broadcasts
        // from its first start on.
        badgeLauncher();
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);

        // push() passes no path, so it fills in its own fixed one.
        push(host, "Info", null, "Info for you");
        MessageDialog info = (MessageDialog) showing("Info for you");
        assertNotNull("info push dialog", info);
        info.getPositiveButton().performClick();

        // reading the alarms clears the launcher badge
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        host.tap(main.findViewById(R.id.rl_main_tab_alarm));
        host.run(2000);
        assertEquals("launcher badge cleared", 0, badge());
        host.tap(main.findViewById(R.id.rl_main_tab_around));

        push(host, "Online", null, "Someone is online");
        assertNotNull("online push dialog", showing("Someone is online"));

        push(host, "Link", "LimitedArticle", "A lounge card for you");
        assertNotNull("limited-article push dialog", showing("A lounge card for you"));

        push(host, "Invitation", null, "You were invited");
        MessageDialog invitation = (MessageDialog) showing("You were invited");
        assertNotNull("invitation push dialog", invitation);
        invitation.getPositiveButton().performClick();
        // The invitation's positive button opens InviteActivity; finishing it returns to the main
        // screen for the next push.
        host.waitFor(InviteActivity.class, 10000);
        host.current().finish();
        host.run(500);

        push(host, "Exit", null, "Closing for maintenance");
        MessageDialog exit = (MessageDialog) showing("Closing for maintenance");
        assertNotNull("exit push dialog", exit);
        exit.getPositiveButton().performClick();
        // An Exit push's positive button finishes the main activity itself.
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushMessageIsShownCountedVibratesAsSetAndItsTapOpensWhatItNames() {
        badgeLauncher();
        AppHost host = new AppHost();
        SignUp.toMain(host);
        Server.user("push-writer");
        // The card's id is put into the path of the last message below.
        long card = Server.article("push-writer", "a card a push names");
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager shade = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // while the app runs, an Info message shows its dialog; it is in the shade and counted, and it vibrates
        assertTrue("vibrates", deliver(host, "Info", "Info from the push service", null));
        MessageDialog info = (MessageDialog) showing("Info from the push service");
        assertNotNull("info push dialog", info);
        info.getPositiveButton().performClick();
        assertEquals("Info from the push service",
                shadowOf(shade).getNotification(7).extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        // Only the Info message has been counted so far.
        assertEquals(1, AroundPreference.getInstance().getInt(app, PreferenceKey.KEY_NOTIFICATION_COUNT.name(), 0));

        // vibration off; then the ban on, its hours 1:00 to 9:00 until picked (both ends outside), then 22:00 to 1:00
        AroundPreference.getInstance().putBoolean(app, PreferenceKey.KEY_SETTINGS_PUSH_NOTIFY_VIBRATION.name(), false);
        assertFalse("vibration off", deliver(host, "Link", "quiet", null));
        AroundPreference.getInstance().putBoolean(app, PreferenceKey.KEY_SETTINGS_PUSH_NOTIFY_VIBRATION.name(), true);
        AroundPreference.getInstance().putBoolean(app, PreferenceKey.KEY_SETTINGS_PUSH_NOTIFY_VIBRATION_BAN.name(), true);
        // Ban hours start as 1:00 to 9:00: 8:59 falls inside and is silent, while 9:00 is the end
        // and vibrates; after the switch to 22:00 to 1:00, which wraps past midnight, 23:00 is
        // inside and 12:00 is outside.
        int[][] cases = {{8, 59, 0}, {9, 0, 1}, {23, 0, 0}, {12, 0, 1}}; // hour, minute, vibrates
        for (int[] c : cases) {
            // This compares references, so it is true exactly when the third row is reached, just
            // before 23:00 is tried.
            if (c == cases[2]) {
                AroundPreference.getInstance().putInt(app, PreferenceKey.KEY_VIB_BAN_START_HOUR.name(), 22);
                AroundPreference.getInstance().putInt(app, PreferenceKey.KEY_VIB_BAN_END_HOUR.name(), 1);
            }
            // Pins Joda-Time's clock to the case's hour and minute, so the ban check sees that
            // time.
            DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 5, 1, c[0], c[1]).getMillis());
            try {
                assertEquals(c[0] + ":" + c[1], c[2] == 1, deliver(host, "Link", "at " + c[0], null));
            } finally {
                // Restores the system clock even when the assertion fails, so later code does not
                // run with a frozen time.
                DateTimeUtils.setCurrentMillisSystem();
            }
        }
        // Six messages have been delivered so far: Info, the one with vibration off and the four
        // timed ones; each is counted.
        assertEquals(6, AroundPreference.getInstance().getInt(app, PreferenceKey.KEY_NOTIFICATION_COUNT.name(), 0));
        assertEquals("launcher badge (newAppBadge starts at 0 after sign-up)", 5, badge());

        // a tap on the notification of a message that names a card opens the app at that card
        deliver(host, "Link", "A comment on your card", "/articles/" + card);
        // The notification's content intent is a PendingIntent; its saved intent is started as if
        // the person had tapped it in the shade.
        host.start(shadowOf(shadowOf(shade).getNotification(7).contentIntent).getSavedIntent());
        MainActivity opened = host.waitFor(MainActivity.class, 15000);
        host.run(2000);
        // The last fragment in tab 0's child manager is the one on top, which is the card the path
        // named.
        java.util.List<Fragment> stack = tab(opened, 0).getChildFragmentManager().getFragments();
        assertEquals("a card a push names",
                ((TextView) stack.get(stack.size() - 1).getView().findViewById(R.id.tv_content)).getText().toString());
        // Opening the app from the notification removes it and resets the count to 0.
        assertNull("the shade is cleared", shadowOf(shade).getNotification(7));
        assertEquals(0, AroundPreference.getInstance().getInt(app, PreferenceKey.KEY_NOTIFICATION_COUNT.name(), 0));
    }

    /** Hands a message to the app's listener as the push service does (an intent, its data as extras); whether it vibrated. */
    private static boolean deliver(AppHost host, String action, String message, String path) {
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Stops any earlier vibration, so the result reflects this message only.
        vibrator.cancel();
        // The action is the GCM receive action, and each field of the message travels as a string
        // extra, as GCM delivers data.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "sender")
                .putExtra("action", action).putExtra("message", message);
        // Only a message that names a path gets a type; without one, no path or type is sent at
        // all.
        if (path != null) {
            intent.putExtra("type", "CommentOnArticle").putExtra("pathV2", path);
        }
        // Creates the service and hands it the intent, as the system would when a message arrives.
        Robolectric.buildService(GcmPushListenerService.class, intent).create().startCommand(0, 1);
        // Read right after the service handled the message and before host.run, so it shows the
        // state that this message left.
        boolean vibrated = shadowOf(vibrator).isVibrating();
        host.run(500);
        return vibrated;
    }

    /** The device's home app shows badges (it takes the badge broadcast). */
    private static void badgeLauncher() {
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Resolving the home intent tells the app which launcher is the default; resolving the
        // badge action tells it that launcher takes the broadcast.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher("Home"));
        pm.addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher("BadgeReceiver"));
    }

    /** The count of the last badge broadcast the home app took, or -1. */
    private static int badge() {
        int badge = -1;
        // All broadcasts are scanned and the last matching one wins, so a later update overrides
        // an earlier one. A missing badge_count extra also yields -1.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) {
                badge = sent.getIntExtra("badge_count", -1);
            }
        }
        return badge;
    }

    @Test
    public void outerShortcutsShowNewUntilTappedAndOpenTheirLinks() {
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        // "Music stories" is flagged for the menu button: its dot shows until the shortcut is tapped
        View dot = tab(main, 0).getView().findViewById(R.id.tv_actionbar_menu_noti);
        assertEquals(View.VISIBLE, dot.getVisibility());
        host.tap(tab(main, 0).getView().findViewById(R.id.rl_actionbar_menu));
        slide(host);
        ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.elv_list);
        // The drawer's outer group has two children here: index 0 is "Music stories" and index 1
        // is "Rainy day cards".
        assertEquals("Rainy day cards", ((TextView) outer(host, menu, 1).findViewById(R.id.tv_outer_title)).getText().toString());
        View music = outer(host, menu, 0);
        assertEquals("Music stories", ((TextView) music.findViewById(R.id.tv_outer_title)).getText().toString());
        assertEquals(View.VISIBLE, music.findViewById(R.id.tv_outer_new).getVisibility());
        int flat = menu.getPositionForView(music);
        menu.performItemClick(music, flat, menu.getItemIdAtPosition(flat));
        host.run(500);
        // The click sends the link out of the app, and the host records it as its newest intent
        // for other apps.
        Intent link = host.otherApps.get(host.otherApps.size() - 1);
        assertEquals("https://app.example/tags/music", link.getDataString());
        // After the shortcut is tapped, the menu button's dot becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, dot.getVisibility());

        // Android hands the link to the app that takes it: this app opens the hashtag
        android.content.pm.ResolveInfo taker = main.getPackageManager().resolveActivity(link, 0);
        assertEquals(StartActivity.class.getName(), taker.activityInfo.name);
        // Started with an explicit class name, so the resolution checked above is what the host
        // runs, and then the host waits for MainActivity.
        MainActivity again = host.start(new Intent(link).setClassName(main, taker.activityInfo.name)).waitFor(MainActivity.class, 30000);
        assertTrue(StartJobsTest.has(again.getSupportFragmentManager(), SearchedHashtagArticleFragment.class));

        // the tapped shortcut is no longer new, the other one still is
        host.tap(tab(again, 0).getView().findViewById(R.id.rl_actionbar_menu));
        slide(host);
        menu = (ExpandableListView) again.findViewById(R.id.elv_list);
        // This is a new list on the new activity, so the flags must have survived the restart.
        assertEquals(View.INVISIBLE, outer(host, menu, 0).findViewById(R.id.tv_outer_new).getVisibility());
        assertEquals(View.VISIBLE, outer(host, menu, 1).findViewById(R.id.tv_outer_new).getVisibility());
    }

    /** The drawer's outer shortcut row (its last group), scrolled into sight. */
    static View outer(AppHost host, ExpandableListView menu, int child) {
        // The packed position is turned into the list's flat position, which counts group and
        // child rows together.
        int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(4, child));
        menu.setSelection(flat);
        host.run(300);
        // A ListView holds views only for visible rows, so the index is taken relative to the
        // first visible row: for example, flat 12 with first visible 8 gives child 4. This yields
        // null if the row is still not laid out.
        return menu.getChildAt(flat - menu.getFirstVisiblePosition());
    }

    /** The server's info card that points at the menu: its button opens the drawer. */
    @Test
    public void menuInfoCardOpensTheDrawer() {
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        // Registers an info card with a fresh unique id, a LeftMenu target, body text and button
        // label.
        Journeys.server("infoCard", AroundApplication.uniqueId(), "LeftMenu", "Your feeds are in the menu", "Open menu");
        CardContainer cards = CardJobsTest.cards(host, main);
        host.tap(main.findViewById(R.id.find));
        host.run(6500);
        // Flings past at most ten cards until an Info card is on top; if none turns up, the tap
        // below lands on whatever card is on top.
        for (int i = 0; i < 10 && (cards.getTopArticle() == null || cards.getTopArticle().articleTypeValue != Article.ArticleType.Info); i++) {
            CardJobsTest.fling(host, main, cards);
        }
        // Taps the card's button by its label.
        Session.tap(host, CardJobsTest.top(cards), "Open menu"); // on the card where a person sees it
        slide(host);
        android.support.v4.widget.DrawerLayout drawer = (android.support.v4.widget.DrawerLayout) main.findViewById(R.id.dl_main);
        assertTrue("drawer open", drawer.isDrawerOpen(main.findViewById(R.id.left_view_layout)));
    }

    private static android.content.pm.ResolveInfo launcher(String name) {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        // Both names live in one package, so the two entries read as one home app.
        info.activityInfo.packageName = "com.example.launcher";
        info.activityInfo.name = "com.example.launcher." + name;
        return info;
    }

    /**
     * Unlike deliver(), this sends the Push straight to the running app as a broadcast whose
     * action equals the push's action. The type may be null, and pathV2 is always set.
     */
    private static void push(AppHost host, String action, String type, String message) {
        Bundle data = new Bundle();
        data.putString("action", action);
        data.putString("type", type);
        data.putString("message", message);
        data.putString("pathV2", "around://articles/1");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(Push.BUNDLE_KEY, new Push(data)));
        host.run(500);
    }

    /** The drawer slides as the screen is drawn (Robolectric draws only when asked): looks at it while it moves. */
    static void slide(AppHost host) {
        // Four rounds of 150 give the drawer about 600 in all to settle.
        for (int i = 0; i < 4; i++) {
            host.run(150);
            host.screenshot("drawer");
        }
    }

    static MainTabFragment tab(MainActivity main, int index) {
        // The position in the activity's fragment list is taken as the tab index; any other
        // fragment at that position fails the cast.
        Fragment f = main.getSupportFragmentManager().getFragments().get(index);
        return (MainTabFragment) f;
    }

    static Dialog showing(String text) {
        // Searches every dialog shown so far.
        return showing(text, 0);
    }

    /** A dialog on screen, shown after the first SINCE dialogs, that holds the text. */
    static Dialog showing(String text, int since) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back to index since and returns the newest one that is
        // still showing, so dismissed dialogs with the same text are skipped.
        for (int i = shown.size() - 1; i >= since; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && text(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches on the start of the row's flattened text, so "Popular" also matches a row
            // whose text continues after it.
            if (text(list.getChildAt(i)).startsWith(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure lists the whole list's text to show what rows were there.
        throw new AssertionError("no row " + text + " in " + text(list));
    }

    static String text(View v) {
        // Collects depth first, with each TextView's text followed by a newline, so nested labels
        // appear in layout order.
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
