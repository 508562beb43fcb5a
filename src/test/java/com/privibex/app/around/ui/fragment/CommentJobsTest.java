/*
 * Checks that opening a reply notification lands the card's detail at the user's own comment among
 * 51 comments, and that older and newer pages then load around it. It taps the notification with
 * AlarmJobsTest.row and reads the detail's comment list with DetailJobsTest's scroll and text
 * helpers. Order is asserted by comparing each row with the row just above it.
 */
package com.privibex.app.around.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.host.AppHost;
import com.privibex.app.around.host.Journeys;
import com.privibex.app.around.host.Server;
import com.privibex.app.around.host.SignUp;
import com.privibex.app.around.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The comments under a card: opened at one comment, then the newer and the older ones around it. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

    /** A reply to my comment, opened from the alarms tab, opens the card at my comment; older and newer pages load around it. */
    @Test
    public void replyAlarmOpensTheCardAtMyCommentThenOlderAndNewerPagesLoad() {
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        String me = AroundApplication.uniqueId();
        Server.user("talker");
        long card = Server.article("talker", "a card with a long talk");
        // i 0 to 24 post "older 0." to "older 24." as talker, i 25 posts "my comment." as me, and
        // i 26 to 50 post "newer 0." to "newer 24."; for example, i 30 gives "newer 4.".
        for (int i = 0; i < 51; i++) { // 25 older, mine, 25 newer
            Journeys.api(i == 25 ? me : "talker", "POST", "/v2/articles/" + card + "/comments/latest",
                    "{\"content\":\"" + (i < 25 ? "older " + i : i == 25 ? "my comment" : "newer " + (i - 26)) + ".\"}");
        }
        long mine = Journeys.api(me, "GET", "/v2/users/me/comments", null).get("items").get(0).get("id").asLong();
        Journeys.api("talker", "POST", "/v2/articles/" + card + "/comments/" + mine + "/subcomments", "{\"content\":\"a reply to you\"}");

        host.tap(main.findViewById(R.id.rl_main_tab_alarm));
        host.run(1500);
        host.tap(AlarmJobsTest.row((RecyclerView) main.findViewById(R.id.rv_alarm), "a reply to you"));
        host.run(2000);
        View detail = main.getSupportFragmentManager().getFragments().get(2).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof ArticleDetailFragment).findFirst().get().getView();
        // at my comment: the older ones under it, the newer ones behind the "newer" button above it
        assertFalse(above(host, detail, "my comment.").contains("newer"));
        // Nothing newer sits right above my comment, and older ones run downward nearest first, so
        // older 24 is directly under mine.
        assertTrue(above(host, detail, "older 24.").contains("my comment."));
        View newer = detail.findViewById(R.id.rl_comment_after);
        // The newer comments are held behind this button, which is visible on arrival.
        assertTrue(newer.isShown());
        host.tap(DetailJobsTest.scrollTo(host, detail, R.id.tv_comment_before));
        host.run(1500);
        // After the older page loads, older 0 sits under older 1, so the oldest is at the bottom.
        assertTrue(above(host, detail, "older 0.").contains("older 1."));
        for (int page = 0; page < 2; page++) { // 25 newer ones: two pages, then the button goes
            host.tap(DetailJobsTest.scrollTo(host, detail, R.id.tv_comment_after_icon));
            host.run(1500);
        }
        // Newer comments are added above mine from the oldest up: newer 0 is right above my
        // comment and newer 20 right above newer 21.
        assertTrue(above(host, detail, "my comment.").contains("newer 0."));
        assertTrue(above(host, detail, "newer 20.").contains("newer 21."));
        assertEquals(View.GONE, newer.getVisibility());
    }

    /** The texts of the row just above the comment row that shows the text. */
    private static String above(AppHost host, View detail, String text) {
        View row = DetailJobsTest.row(host, detail, text);
        RecyclerView list = (RecyclerView) row.getParent();
        return DetailJobsTest.texts(list.findViewHolderForAdapterPosition(list.getChildAdapterPosition(row) - 1).itemView);
    }
}
