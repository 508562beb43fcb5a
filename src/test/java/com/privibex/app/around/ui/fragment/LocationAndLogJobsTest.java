/*
 * Checks two paths from device activity to the server: a simulated location fix that filters the
 * near list, and card-visit logs gathered on the home stream and sent in batches. The first test
 * grants location permissions and turns on the providers before sign-in, then feeds a fix and
 * opens the near feed. The second seeds 24 cards, swipes them away one by one with synthetic touch
 * events and reads the logs the server received. The helpers logs, count and fling support the
 * second test only.
 */
package com.privibex.app.around.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.privibex.app.around.R;
import com.privibex.app.around.common.CardContainer;
import com.privibex.app.around.host.AppHost;
import com.privibex.app.around.host.Journeys;
import com.privibex.app.around.host.Server;
import com.privibex.app.around.host.Session;
import com.privibex.app.around.host.SignUp;
import com.privibex.app.around.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationAndLogJobsTest {

    /** The device's location fix reaches the near list: a card written nearby is listed, a far one is not. */
    @Test
    public void locationUpdateReachesTheNearList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both providers are enabled so that the app listens for the simulated fix below.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Server.user("near-writer");
        Server.article("near-writer", "written near city hall", "latitude", 37.5665, "longitude", 126.9780);
        Server.article("near-writer", "written far away in busan", "latitude", 35.1796, "longitude", 129.0756);
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The fix is about 0.0005 degrees from the city-hall card on each axis, tens of metres
        // away, while the Busan card lies hundreds of kilometres off.
        fix.setLatitude(37.5670);
        fix.setLongitude(126.9785);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        fix.setAccuracy(5);
        shadowOf(manager).simulateLocation(fix);
        host.run(500);

        Session.menu(host, "Near");
        host.run(1500);
        // The list is taken from the near fragment itself, not from any list that happens to be on
        // screen.
        RecyclerView list = (RecyclerView) MyStoryJobsTest.find(main, NearArticleListFragment.class).getView()
                .findViewById(R.id.lv_articles);
        assertNotNull(MyStoryJobsTest.row(host, list, "written near city hall"));
        // A null lookup means no row of the list contains the text.
        assertNull(Session.text(list, "busan"));
    }

    /** Cards seen and passed on the home stream: their visit logs go to the server once 20 have gathered. */
    @Test
    public void usageLogsGoInBatchesOfTwenty() {
        // a writer of no stated age, so the device's age range keeps every card
        Journeys.api("log-writer", "POST", "/v2/users", "{\"uid\":\"log-writer\"}");
        // 24 cards are enough for one batch of 20 but leave only 4 toward a second one.
        for (int i = 0; i < 24; i++) {
            Server.article("log-writer", "card to pass " + i);
        }
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        CardContainer cards = (CardContainer) main.findViewById(R.id.around_card_container);
        // Waits up to 15 s of wall-clock time for the first card to be laid out, and stops as soon
        // as one is.
        for (long end = System.currentTimeMillis() + 15000; cards.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            host.run(200);
        }
        int passed = 0;
        // Keeps swiping until the server has any log, with a cap of 30 so that a batch that never
        // arrives ends the loop and fails the assertion instead of hanging.
        while (passed < 30 && logs().isEmpty()) {
            fling(host, main, cards);
            passed++;
        }
        // Gives any second send time to arrive, so the size check really proves there was only one
        // batch.
        host.run(1000);
        List<?> sent = logs();
        assertEquals("one batch, sent after " + passed + " passes", 1, sent.size());
        assertEquals(20, count(String.valueOf(sent.get(0))));
    }

    private static List<?> logs() {
        return (List<?>) Journeys.server("logs", "/v2/logs/articles/durations");
    }

    private static int count(String body) {
        // The limit −1 keeps trailing empty pieces, so n occurrences always give n + 1 pieces; 20
        // ids split into 21.
        return body.split("\"articleId\"", -1).length - 1;
    }

    /** A quick swipe to the right across the top card, as a finger does. */
    private static void fling(AppHost host, MainActivity main, CardContainer cards) {
        int[] at = new int[2];
        cards.getLocationInWindow(at);
        // The swipe starts at the container's centre, in window coordinates.
        float x = at[0] + cards.getWidth() / 2f, y = at[1] + cards.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The pointer moves 300 px in 30 ms, 10 ms per step, fast enough to count as a fling
        // rather than a drag.
        float[] xs = {x, x + 60, x + 160, x + 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Every event shares the down time t and carries a later event time, as one gesture
            // needs.
            MotionEvent e = MotionEvent.obtain(t, t + 10 * i, actions[i], xs[i], y, 0);
            main.dispatchTouchEvent(e);
            e.recycle();
        }
        // Runs the app for 700 ms so each swipe takes effect before the next one begins.
        host.run(700);
    }
}
