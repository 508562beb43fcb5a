/*
 * Checks the two statistics screens reached from the Me tab: ChartActivity's weekly emotion rows
 * and hashtag word cloud, with paging to the week before and back, and CherryActivity's point
 * total and weekly gain chart. Each test signs up, seeds articles or a cherry gift on the server
 * through Server and Journeys.api, then taps through MainActivity and lets the host's looper run
 * while the screen's requests finish. tapFirstWord uses reflection to reach CloudView's private
 * placed words and touches the centre of the first one, which is how the cloud test opens a
 * hashtag channel.
 */
package com.privibex.app.around.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.host.AppHost;
import com.privibex.app.around.host.Journeys;
import com.privibex.app.around.host.Server;
import com.privibex.app.around.host.SignUp;
import com.privibex.app.around.ui.fragment.SearchedHashtagArticleFragment;
import com.privibex.lib.widget.wordcloud.CloudView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text has its real size: the hashtag cloud places its words by it
public class StatsJobsTest {

    /** My week's emotions (4 shown, more on demand) and hashtags; the week before is empty; a tag opens its channel. */
    @Test
    public void weeklyEmotionAndHashtagStatsWithTheWeekBeforeAndAfter() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        String me = AroundApplication.uniqueId();
        // Six articles with emotion ids 1, 1, 2, 3, 4, 5 give five distinct emotions, with id 1
        // counted twice; so one row reads 2, and one of the five rows waits behind "more".
        for (long emotion : new long[] {1, 1, 2, 3, 4, 5}) {
            // Every article carries the same tag, so it must be the cloud's first word.
            Server.article(me, "this week #chartweek", "emotionId", emotion);
        }
        host.tap(main.findViewById(R.id.rl_main_tab_me));
        host.run(1000);
        host.tap(main.findViewById(R.id.rl_chart));
        ChartActivity chart = host.waitFor(ChartActivity.class, 5000);
        host.run(1500);
        ViewGroup emotions = (ViewGroup) chart.findViewById(R.id.ll_emotion_body);
        // Only 4 of the 5 emotion rows show before "more" is tapped.
        assertEquals(4, emotions.getChildCount());
        // The first row reads 2, the count only emotion 1 reaches.
        assertEquals("2", ((TextView) emotions.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());
        host.tap(chart.findViewById(R.id.rl_emotion_more));
        assertEquals(5, emotions.getChildCount());
        CloudView cloud = (CloudView) chart.findViewById(R.id.cv_hashtags_popular);
        // A word may carry a leading "#", so it is stripped before the comparison.
        assertEquals("chartweek", cloud.getCloud().getWords().get(0).getName().replace("#", ""));

        // Kept so the label can be compared after paging back and forth.
        String thisWeek = ((TextView) chart.findViewById(R.id.tv_date)).getText().toString();
        host.tap(chart.findViewById(R.id.tv_date_prev));
        host.run(1500);
        // The earlier week has no articles, so the same list and cloud objects held above must
        // come back empty.
        assertEquals(0, emotions.getChildCount());
        assertEquals(0, cloud.getCloud().getWords().size());
        host.tap(chart.findViewById(R.id.tv_date_next));
        host.run(1500);
        assertEquals(thisWeek, ((TextView) chart.findViewById(R.id.tv_date)).getText().toString());
        // After returning, the list is back to 4 rows: the earlier "more" expansion does not
        // survive the reload.
        assertEquals(4, emotions.getChildCount());

        tapFirstWord(cloud);
        host.run(2000);
        // The fragment at index 3 of MainActivity's manager holds the child manager in which the
        // hashtag screen must appear.
        assertTrue(main.getSupportFragmentManager().getFragments().get(3).getChildFragmentManager().getFragments()
                .stream().anyMatch(f -> f instanceof SearchedHashtagArticleFragment));
    }

    /** Another user gifts cherries to my card: the cherry screen shows my points and this week's gain. */
    @Test
    public void cherryStatsShowPointsAndThisWeeksGain() {
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        String me = AroundApplication.uniqueId();
        long mine = Server.article(me, "a card worth cherries");
        // A second user; passing its name as the first argument of Journeys.api makes the gift
        // come from that user.
        Server.user("cherry-giver");
        Journeys.api("cherry-giver", "POST", "/v2/articles/" + mine + "/cherries", "{\"amount\":7}");
        // The total is read after the gift, so the expectation includes any points the account
        // already had.
        long total = Journeys.api(me, "GET", "/v2/users", null).get("cumulativeEmpathyPoint").asLong();

        host.tap(main.findViewById(R.id.rl_main_tab_me));
        host.run(1500);
        host.tap(main.findViewById(R.id.rl_ep));
        CherryActivity cherry = host.waitFor(CherryActivity.class, 5000);
        host.run(1500);
        // "%,d" groups digits with the default locale's separator, e.g. 1234 becomes "1,234", as
        // the screen shows it.
        assertEquals(String.format("%,d", total), ((TextView) cherry.findViewById(R.id.tv_ep)).getText().toString());
        LineChart chart = (LineChart) cherry.findViewById(R.id.cherry_chart);
        float thisWeek = 0;
        // The data set at index 1 holds this week's daily values; summed, they must equal the 7
        // cherries gifted.
        for (com.github.mikephil.charting.data.Entry day : chart.getData().getDataSets().get(1).getYVals()) {
            thisWeek += day.getVal();
        }
        assertEquals(7f, thisWeek, 0f);
    }

    @SuppressWarnings("unchecked")
    private static void tapFirstWord(CloudView cloud) throws Exception {
        // The private field names must match CloudView's members; a rename makes getDeclaredField
        // throw NoSuchFieldException when the test runs.
        Field placed = CloudView.class.getDeclaredField("placedWords");
        placed.setAccessible(true);
        Object word = ((List<Object>) placed.get(cloud)).get(0);
        // The word's class is found at runtime because its type is not visible here.
        Field boundsField = word.getClass().getDeclaredField("bounds");
        boundsField.setAccessible(true);
        RectF bounds = (RectF) boundsField.get(word);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form one tap on the word.
        cloud.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY(), 0));
        cloud.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY(), 0));
    }
}
