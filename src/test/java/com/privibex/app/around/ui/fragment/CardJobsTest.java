/*
 * Exercises the home tab's card stream, where cards written by another user on the server are
 * stacked in a CardContainer. The tests pass cards with synthetic fling and double-tap touch
 * sequences, rewind the last one by reselecting the tab, fetch newer cards with the find button,
 * follow a server-made info card, and blind a card as an admin. The static helpers writer, card,
 * cards, top, fling and touch are shared with DetailJobsTest, which reaches cards through them.
 * Every gesture dispatches MotionEvents to the activity and then runs the host so animations and
 * requests settle.
 */
package com.privibex.app.around.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.CardContainer;
import com.privibex.app.around.host.AppHost;
import com.privibex.app.around.host.Journeys;
import com.privibex.app.around.host.Server;
import com.privibex.app.around.host.SignUp;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab's card stream against other people's cards on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {
    /**
     * The uid of the other person whose cards fill the stream; card() and the comment posts in
     * other tests write as this user.
     */
    static final String WRITER = "card-writer";

    static long card(String content) {
        return Server.article(WRITER, content);
    }

    /** The other person signs up (a later test of the class finds them signed up: 409, nothing to do). */
    static void writer() {
        writer(WRITER);
    }

    static void writer(String uid) {
        // The JSON body is built by string concatenation, so uid must not contain a quote; the
        // call's result is ignored, so a repeat sign-up does no harm.
        Journeys.api(uid, "POST", "/v2/users", "{\"uid\":\"" + uid + "\",\"gender\":\"MALE\"}");
    }

    @Test
    public void cardStreamCoachFlingLikeRewindAndFind() {
        writer();
        long first = card("first card");
        long second = card("second card");
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        CardContainer cards = cards(host, main);

        // The coach card carries no article and is recognised by its view tag; the fling below
        // passes it.
        assertEquals("a new user first gets the swipe coach card", "gesture_tip_card", top(cards).getTag());
        fling(host, main, cards);
        assertEquals(second, (long) cards.getTopArticle().getId());
        assertEquals("second card", ((TextView) top(cards).findViewById(R.id.tv_content)).getText().toString());

        // The double tap is aimed at the same centre point as fling, so it likes the top card,
        // which is the second card.
        doubleTap(host, main, cards);
        fling(host, main, cards);
        // After this fling the top is either no card or a different one; the null check keeps
        // getId from being called on an empty stream.
        assertFalse(cards.getTopArticle() != null && cards.getTopArticle().getId() == second);
        // The like is read from the server only after 3000 ms of host time, giving the request
        // time to arrive.
        host.run(3000);
        JsonNode seen = Journeys.api("GET", "/v2/articles/" + second, null);
        assertTrue("double tap liked it on the server: " + seen, seen.path("liked").asBoolean());

        // reselecting the home tab rewinds the last passed card
        host.tap(main.findViewById(R.id.rl_main_tab_around));
        // Reselecting the tab it is already on brings the passed card back on top.
        host.run(1500);
        assertEquals(second, (long) cards.getTopArticle().getId());

        // the find button fetches cards written since
        long third = card("third card");
        host.tap(main.findViewById(R.id.find));
        host.run(7000);
        // The new card counts whether it is already a child of the container or still waiting in
        // the queue that idsOf reads.
        assertTrue(cards.getContainerArticleIds().contains(third) || idsOf(cards).contains(third));
        assertEquals("the pass went to the server with the next fetch", 1,
                Journeys.api("GET", "/v2/users/me/passcount", null).asInt());
        assertTrue(first > 0);
    }

    @Test
    public void infoCardActionAndAdminBlind() {
        writer();
        AppHost host = new AppHost();
        // The first sign-in only registers the device's uid with the server, so the userType and
        // infoCard calls below can target it; a fresh host and activity then load the stream with
        // those settings in place.
        SignUp.toMain(host).finish(); // the device's user, known to the server from here on
        host.run(500);
        Journeys.server("userType", AroundApplication.uniqueId(), "ADMIN");
        long blinded = card("a card to blind");
        Journeys.server("infoCard", AroundApplication.uniqueId(), "SearchSetting", "Widen your search", "Settings");
        host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        CardContainer cards = cards(host, main);

        // the server's info card: its button opens the search settings
        for (int i = 0; i < 5 && (cards.getTopArticle() == null || cards.getTopArticle().articleTypeValue != Article.ArticleType.Info); i++) {
            // At most five flings are used to reach the Info-typed card; the bound stops a missing
            // info card from looping forever, and the title assert then fails.
            fling(host, main, cards);
        }
        assertEquals("Widen your search", ((TextView) top(cards).findViewById(R.id.tv_title)).getText().toString());
        host.tap(top(cards).findViewById(R.id.tv_button));
        // waitFor returns the settings activity once it starts, within 5000 ms; finishing it goes
        // back to the stream.
        host.waitFor(com.privibex.app.around.ui.activity.SearchEnvironmentSettingActivity.class, 5000).finish();
        host.run(500);
        // Up to ten more flings to bring the blinded card on top.
        for (int i = 0; i < 10 && (cards.getTopArticle() == null || cards.getTopArticle().getId() != blinded); i++) {
            fling(host, main, cards);
        }
        assertEquals(blinded, (long) cards.getTopArticle().getId());
        // The admin control on the card shows because the user's type was set to ADMIN on the
        // server.
        View cs = main.findViewById(R.id.rl_around_article_cs);
        assertEquals(View.VISIBLE, cs.getVisibility());
        host.tap(cs);
        host.run(1500);
        // The id is matched with its trailing comma in the list JSON, so id 12 does not match
        // "\"id\":123," and only the exact card counts.
        assertFalse("blinded for the admin", Journeys.api("GET", "/v2/articles?size=50", null)
                .toString().contains("\"id\":" + blinded + ","));
    }

    /**
     * Collects the ids of the cards waiting in the queue behind the container's children.
     */
    static java.util.List<Long> idsOf(CardContainer cards) {
        java.util.List<Long> ids = new java.util.ArrayList<>();
        for (com.privibex.app.around.model.Article a : cards.getWaitMessages()) {
            ids.add(a.getId());
        }
        return ids;
    }

    /**
     * Polls 200 ms of host time at a time, for up to 15 s of wall clock, until the container has a
     * child, then runs 500 ms more for layout. It returns the container even if it is still empty,
     * leaving the failure to the caller's asserts.
     */
    public static CardContainer cards(AppHost host, MainActivity main) {
        CardContainer cards = (CardContainer) main.findViewById(R.id.around_card_container);
        long end = System.currentTimeMillis() + 15000;
        while (cards.getChildCount() == 0 && System.currentTimeMillis() < end) {
            host.run(200);
        }
        host.run(500);
        return cards;
    }

    /**
     * The last child is drawn on top, so it is the card the user sees; with no children,
     * getChildAt(-1) gives null.
     */
    public static View top(CardContainer cards) {
        return cards.getChildAt(cards.getChildCount() - 1);
    }

    /** A quick swipe to the right across the top card, as a finger does. */
    public static void fling(AppHost host, MainActivity main, CardContainer cards) {
        // Points are in window coordinates at the container's centre; moves of 60 and 160 px and a
        // release 300 px to the right within 30 ms give a fast swipe to the right.
        int[] at = new int[2];
        cards.getLocationInWindow(at);
        float x = at[0] + cards.getWidth() / 2f, y = at[1] + cards.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(main, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(main, t, t + 10, MotionEvent.ACTION_MOVE, x + 60, y);
        touch(main, t, t + 20, MotionEvent.ACTION_MOVE, x + 160, y);
        touch(main, t, t + 30, MotionEvent.ACTION_UP, x + 300, y);
        host.run(1000);
    }

    /**
     * Two taps of 50 ms at the same point with downs 150 ms apart, unlike the single 40 ms tap
     * that DetailJobsTest.open uses to open a card.
     */
    static void doubleTap(AppHost host, MainActivity main, CardContainer cards) {
        int[] at = new int[2];
        cards.getLocationInWindow(at);
        float x = at[0] + cards.getWidth() / 2f, y = at[1] + cards.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(main, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(main, t, t + 50, MotionEvent.ACTION_UP, x, y);
        touch(main, t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y);
        touch(main, t + 150, t + 200, MotionEvent.ACTION_UP, x, y);
        host.run(1000);
    }

    static void touch(MainActivity main, long down, long at, int action, float x, float y) {
        // Every event of one gesture carries the same down time; the event is recycled after
        // dispatch, which returns it to MotionEvent's pool.
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        main.dispatchTouchEvent(e);
        e.recycle();
    }
}
