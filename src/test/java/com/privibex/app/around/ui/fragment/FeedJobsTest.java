/*
 * Drives the app's left-menu feeds end to end against the test server: new (paging and
 * pull-to-refresh), popular and server-defined lists, near lists with the GPS guide and distance
 * filters, passed cards, and postcards. Each test seeds users and cards on the server first, then
 * signs in through SignUp.toMain and picks a menu entry with Session.menu. The shared AppHost
 * advances the app's clock and main looper through run, so each wait is an explicit number of
 * milliseconds. The private helpers pull, shownAnywhere and top cover what the screen cannot do
 * under Robolectric: firing a refresh, finding a view below the fold and comparing vertical
 * positions.
 */
package com.privibex.app.around.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.host.AppHost;
import com.privibex.app.around.host.Journeys;
import com.privibex.app.around.host.Server;
import com.privibex.app.around.host.Session;
import com.privibex.app.around.host.SignUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The feeds of the left menu (new, popular, near, server-defined, passed) and the list within a distance. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedJobsTest {
    /**
     * One host per test instance; JUnit builds a fresh instance for each test method, so no screen
     * state leaks from one test into the next.
     */
    private final AppHost host = new AppHost();

    @Test
    public void newArticlesPaged() {
        Server.user("new-writer");
        // Twenty-one cards, numbered 1 to 21; the newest, number 21, is listed first.
        for (int i = 1; i <= 21; i++) {
            Server.article("new-writer", "new card number " + i + ".");
        }
        SignUp.toMain(host);
        Session.menu(host, "New");
        Session.waitText(host, "new card number 21.", 10000);
        // the 21st card from the top comes with the second page, at the end of the list
        RecyclerView list = (RecyclerView) Session.shown(host, R.id.lv_articles);
        // The first scroll to the end asks for the next page; the second reaches the rows appended
        // once that page arrives, where card 1 sits last.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.run(1000);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Session.waitText(host, "new card number 1.", 10000);

        // a card written since comes when the list is pulled down from its top
        Server.article("new-writer", "new card number 22.");
        list.scrollToPosition(0);
        host.run(500);
        // Scrolling back to the top must not load card 22 on its own; only the pull below brings
        // it.
        assertFalse(Session.shows(host, "new card number 22."));
        // The list's parent is taken to be the SwipeRefreshLayout that holds it.
        pull(host, (View) list.getParent());
        Session.waitText(host, "new card number 22.", 10000);
    }

    /**
     * The list is pulled down: the refresh listener the app gave the SwipeRefreshLayout is called (on the main
     * thread), as the layout does when its spinner settles; under Robolectric that spinner animation's end never
     * reaches the layout, so the listener is taken from it.
     */
    private static void pull(AppHost host, View swipe) {
        try {
            // The field is read by its private name in the support library; if no such field
            // exists, the NoSuchFieldException is rethrown unchecked below and fails the test.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Gives the reload the listener started time to reach the list.
        host.run(1000);
    }

    @Test
    public void popularAndServerDefinedLists() {
        Server.user("pop-writer");
        long liked = Server.article("pop-writer", "the most liked card");
        Server.article("pop-writer", "a card nobody liked");
        // Two likes give the first card more likes than the second, which has none.
        for (String fan : new String[] {"fan-1", "fan-2"}) {
            Server.user(fan);
            Journeys.api(fan, "POST", "/v2/articles/" + liked + "/like", "{}");
        }
        SignUp.toMain(host);
        Session.menu(host, "Popular");
        // Screen y grows downwards, so a smaller top means the liked card is listed above the
        // unliked one.
        assertTrue(top(Session.waitText(host, "the most liked card", 10000)) < top(Session.waitText(host, "a card nobody liked", 10000)));

        host.tap(host.current().findViewById(R.id.actionbar_left));
        Session.menu(host, "Picks of the day");
        Session.waitText(host, "Picks of the day", 5000);
        // The unliked card is expected in the server-defined list too, so that list is not
        // filtered by likes.
        Session.waitText(host, "a card nobody liked", 10000);
    }

    @Test
    public void nearArticlesByDistanceWithGpsGuideAndWithinADistance() {
        Server.user("near-writer");
        Server.article("near-writer", "a card from round the corner", "latitude", 37.5547, "longitude", 126.9707);
        // 0.063 degrees of latitude is about 0.063 × 111 km ≈ 7 km, which falls between the 2 km
        // and 10 km filters used below.
        Server.article("near-writer", "a card from seven km north", "latitude", 37.6177, "longitude", 126.9707);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // With both providers off the app has no fix, so the near feed shows its GPS-off guide
        // instead of a list.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        SignUp.toMain(host);
        Session.menu(host, "Near");
        assertTrue(host.current().findViewById(R.id.gps_off_guide).isShown());

        // the guide's button leads to the system's location settings; GPS is switched on there
        host.tap(host.current().findViewById(R.id.tv_location_setting));
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Leaving the screen and coming back makes the app check the providers again after GPS was
        // turned on.
        host.awayAndBack();
        // The fix sits exactly on the first card's coordinates, so that card is about 0 km away
        // and the other about 7 km away.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5547);
        here.setLongitude(126.9707);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(here);
        host.run(1000);
        // The warning may or may not appear, so it is closed only when it is showing, which keeps
        // the title tap below from landing on it.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().dismiss(); // the one-time warning about near lists
        }
        host.tap(host.current().findViewById(R.id.ll_actionbar_title));
        // The title opens the distance dialog; with 2 km only the nearby card may be listed.
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_2km));
        Session.waitText(host, "a card from round the corner", 10000);
        assertFalse(Session.shows(host, "a card from seven km north"));

        host.tap(host.current().findViewById(R.id.ll_actionbar_title));
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_10km));
        Session.waitText(host, "a card from seven km north", 10000);

        // a card's distance opens the list of cards within that distance
        Session.tap(host, Session.shown(host, R.id.lv_articles), "a card from seven km north");
        host.run(2000);
        // The distance row lies below the visible part of the card screen, so it is found in the
        // whole view tree rather than among shown rows.
        host.tap(shownAnywhere(host.current().getWindow().getDecorView(), R.id.ll_distance)); // further down the card
        host.run(2000);
        // The place icon in the action bar marks the within-a-distance list screen.
        assertTrue(Session.shown(host, R.id.tv_actionbar_place_icon) != null);
        Session.waitText(host, "a card from round the corner", 10000);
    }

    @Test
    public void passedArticlesCommentedAndLiked() {
        Server.user("passed-writer");
        long commented = Server.article("passed-writer", "a card I commented on");
        long liked = Server.article("passed-writer", "a card I liked");
        SignUp.toMain(host);
        // The signed-in device's id acts as the user, so the comment and the like come from the
        // account the app uses.
        String me = AroundApplication.uniqueId();
        Journeys.api(me, "POST", "/v2/articles/" + commented + "/comments/latest", "{\"content\":\"nice\"}");
        Journeys.api(me, "POST", "/v2/articles/" + liked + "/like", "{}");
        Session.menu(host, "Passed");
        Session.waitText(host, "a card I commented on", 10000);
        // The default tab lists commented cards only; the liked one appears after switching to the
        // likes tab.
        assertFalse(Session.shows(host, "a card I liked"));
        Session.tap(host, host.current().findViewById(R.id.tabs), host.current().getString(R.string.passed_only_like));
        Session.waitText(host, "a card I liked", 10000);
    }

    @Test
    public void postcardsFromTheMenu() {
        Server.user("postcard-writer");
        Server.article("postcard-writer", "a postcard from the sea", "articleType", "PostCard");
        Server.article("postcard-writer", "a card but no postcard");
        SignUp.toMain(host);
        Session.menu(host, "PostCard");
        // Tapping the positive button accepts the data-use prompt so the list can load.
        host.tap(Journeys.dialog(host).getPositiveButton()); // off Wi-Fi the app asks first
        Session.waitText(host, "a postcard from the sea", 10000);
        // Only cards whose articleType is PostCard belong in this feed.
        assertFalse(Session.shows(host, "a card but no postcard"));
    }

    /** The view with the id whose screen is shown, wherever it is scrolled to. */
    private static View shownAnywhere(View root, int id) {
        // Depth-first search: the first shown view with the id wins, and null comes back when
        // there is none; a view that is not shown is passed over, but its children are still
        // searched.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        // The instanceof check in the condition stops the loop at leaves, so plain views are only
        // matched, never descended into.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = shownAnywhere(((android.view.ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the y coordinate on screen of the view's top edge.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }
}
