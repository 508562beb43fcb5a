/*
 * Drives the notifications (alarm) tab end to end against the server the tests run with. It signs
 * a user up, has a second user comment on and like that user's card, and delivers a push as a
 * broadcast. It then checks the tab's badge, its list, pull to refresh, opening one row, and
 * delete-all, both on screen and in the server's notification list. Every step is followed by
 * host.run so that requests and UI posts finish before the asserts. The row helper is also used by
 * CommentJobsTest to tap a list row by its text.
 */
package com.privibex.app.around.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.host.AppHost;
import com.privibex.app.around.host.Journeys;
import com.privibex.app.around.host.Server;
import com.privibex.app.around.host.SignUp;
import com.privibex.app.around.host.Session;
import com.privibex.app.around.model.Push;
import com.privibex.app.around.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.dialog.MessageDialog;

@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {

    /** Another user comments on and likes my card: a push brings the badge, the tab lists, opens, marks read, deletes all. */
    @Test
    public void notificationsTabListsOpensMarksReadAndDeletesAll() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        String me = AroundApplication.uniqueId();
        long mine = Server.article(me, "my card for the alarm tab");
        Server.user("alarm-friend");
        Journeys.api("alarm-friend", "POST", "/v2/articles/" + mine + "/comments/latest", "{\"content\":\"nice card\"}");

        // The comment call above already made the server's notification; this broadcast is what
        // lights the badge, as a real push would.
        push(main, "CommentOnArticle", "/articles/" + mine);
        host.run(1500);
        View badge = main.findViewById(R.id.tv_main_tab_alarm_noti);
        assertEquals(View.VISIBLE, badge.getVisibility());

        host.tap(main.findViewById(R.id.rl_main_tab_alarm));
        host.run(1500);
        // Opening the tab hides the badge with INVISIBLE, not GONE, which is the exact value
        // asserted, and the list holds just the comment notification.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_alarm);
        assertEquals(1, list.getAdapter().getItemCount());

        // a like comes while the tab is shown: pull to refresh lists it
        Journeys.api("alarm-friend", "POST", "/v2/articles/" + mine + "/like", null);
        // The like is posted after the list was loaded, so it can only show up through a refresh.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.srl_alarm);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, which runs the same refresh a pull would without faking the drag; a
        // renamed field in the support library breaks this line.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        host.run(1500);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(Session.shows(host, "Someone liked your card."));

        // open the comment one: the card opens in the tab, and the server has it read
        host.tap(row(list, "nice card"));
        host.run(2000);
        // Index 2 of the activity's fragments is the alarm tab; the opened card appears as an
        // ArticleDetailFragment among its child fragments, and the assert message lists them when
        // it is missing.
        Fragment tab = main.getSupportFragmentManager().getFragments().get(2);
        assertTrue(tab.getChildFragmentManager().getFragments().toString(),
                tab.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ArticleDetailFragment));
        // The server lists newest first: index 0 is the later like, still unread, and index 1 is
        // the comment that was just opened, now read.
        JsonNode onServer = Journeys.api(me, "GET", "/v2/users/me/notifications", null);
        assertEquals(false, onServer.get(1).get("unread").asBoolean());
        assertEquals(true, onServer.get(0).get("unread").asBoolean());

        // back to the list, delete all
        host.tap(main.findViewById(R.id.rl_main_tab_alarm));
        host.run(500);
        // Delete-all asks first; the next line confirms by clicking the positive button of the
        // latest dialog.
        host.tap(main.findViewById(R.id.tv_alarm_actionbar_remove));
        ((MessageDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        host.run(1500);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_notification_empty).getVisibility());
        // An empty list on the server shows that the delete reached it, not only the local
        // adapter.
        assertEquals(0, Journeys.api(me, "GET", "/v2/users/me/notifications", null).size());
    }

    /**
     * Turns a text anywhere inside a row into the row itself, the list's direct child, so a tap
     * lands on the item view that takes the click. The text must be inside the list, since the
     * loop stops only at a child of it.
     */
    static View row(RecyclerView list, String text) {
        View v = Session.text(list, text);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** What the push service hands the app for a notification (a broadcast of its action with the Push). */
    private static void push(MainActivity main, String type, String path) {
        Bundle data = new Bundle();
        data.putString("action", "Link");
        data.putString("type", type);
        data.putString("path", path);
        // The Push is built from a Bundle with the keys the app reads (action, type, path) and
        // sent with the intent action "Link", the same value as the bundle's action.
        main.sendBroadcast(new Intent("Link").putExtra(Push.BUNDLE_KEY, new Push(data)));
    }
}
