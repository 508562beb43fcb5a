/*
 * Fills a user's hashtag follows up to 30 on the server and checks that the app refuses a 31st,
 * then works the follow-management screen reached from the left menu. The test signs in, replaces
 * the follow list through the API and reopens the main activity so the app logs in again with the
 * full list. From there it tries to follow a channel from the discovery tab, finds the management
 * row in the menu's expandable list, and toggles follows on the management screen. Leaving that
 * screen sends the follows to the server, which the final GET checks: 30 − tag1 = 29, with tag2
 * kept and freshtag never added.
 */
package com.privibex.app.around.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.host.AppHost;
import com.privibex.app.around.host.Journeys;
import com.privibex.app.around.host.Server;
import com.privibex.app.around.host.Session;
import com.privibex.app.around.host.SignUp;
import com.privibex.app.around.model.FeedItemInfo;
import com.privibex.app.around.model.FollowingHashtag;
import com.privibex.app.around.ui.activity.MainActivity;

import app.ui.dialog.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FollowManagementJobsTest {

    /**
     * A user at the follow limit (30 tags) is refused one more from its channel, opens the management screen,
     * unfollows one, opens another; the server keeps 29.
     */
    @Test
    public void managesFollowedHashtagsAtTheLimit() {
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        String me = AroundApplication.uniqueId();
        Server.user("fresh-writer");
        // Three cards with the same tag make that channel appear in the discovery tab.
        for (int i = 0; i < 3; i++) {
            Server.article("fresh-writer", "a fresh card #freshtag");
        }
        // The PUT body replaces the whole follow list with exactly tag1 to tag30.
        ObjectNode body = JsonNodeFactory.instance.objectNode().put("uid", me);
        ArrayNode tags = body.putArray("followingHashtags");
        for (int i = 1; i <= 30; i++) {
            tags.addObject().put("hashtag", "tag" + i);
        }
        Journeys.api(me, "PUT", "/v2/users/me/favorites/hashtags", body.toString());
        main.finish(); // the app is opened again: it logs in with the 30 follows
        host.run(500);
        main = SignUp.toMain(host);

        // one more, from a channel found in the discovery tab, is refused
        host.tap(main.findViewById(R.id.rl_main_tab_discover));
        Session.tap(host, Session.shown(host, R.id.rv_discovery), "freshtag");
        host.tap(Session.shown(host, R.id.actionbar_hashtag_like));
        // At 30 follows the like button brings up the full-list message instead of following.
        MessageDialog full = Journeys.dialog(host);
        assertEquals(main.getString(R.string.full_favorite_hashtag_message), Journeys.message(full));
        host.tap(full.getPositiveButton());
        host.tap(Session.shown(host, R.id.actionbar_left));
        host.tap(main.findViewById(R.id.rl_main_tab_around));
        host.run(500);

        host.tap(main.findViewById(R.id.rl_actionbar_menu));
        host.run(500);
        ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.elv_list);
        // Walks the menu's flat positions; group rows map to null, and only a child row holding
        // the management item is acted on.
        for (int p = 0; p < menu.getCount(); p++) {
            long packed = menu.getExpandableListPosition(p);
            Object item = ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD ? null
                    : menu.getExpandableListAdapter().getChild(ExpandableListView.getPackedPositionGroup(packed),
                    ExpandableListView.getPackedPositionChild(packed));
            if (item instanceof FollowingHashtag && ((FollowingHashtag) item).typeValue == FeedItemInfo.ItemType.FollowManagement) {
                // Scrolls the row into view first, since getChildAt below only indexes rows that
                // are currently laid out.
                menu.setSelection(p);
                host.run(300);
                // Converts the flat position into an index among the visible children by
                // subtracting the first visible position.
                View row = menu.getChildAt(p - menu.getFirstVisiblePosition());
                assertEquals(View.VISIBLE, row.findViewById(R.id.rl_managment_button).getVisibility());
                menu.performItemClick(row, p, menu.getItemIdAtPosition(p));
                break;
            }
        }
        host.run(1000);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_items);
        // One row per followed tag: 30 rows.
        assertEquals(30, list.getAdapter().getItemCount());

        // each tap redraws the list, which may show a row in another view: the row is looked up again
        host.tap(AlarmJobsTest.row(list, "tag1").findViewById(R.id.rl_follow));
        assertEquals(main.getString(R.string.do_follow), ((TextView) AlarmJobsTest.row(list, "tag1").findViewById(R.id.tv_follow)).getText().toString());
        host.tap(AlarmJobsTest.row(list, "tag2").findViewById(R.id.rl_follow));
        // Two taps on tag2 unfollow it and then follow it again, so it stays in the list the
        // server keeps.
        host.tap(AlarmJobsTest.row(list, "tag2").findViewById(R.id.rl_follow));
        assertEquals(main.getString(R.string.do_unfollow), ((TextView) AlarmJobsTest.row(list, "tag2").findViewById(R.id.tv_follow)).getText().toString());

        // a tag opens its channel; leaving the screen sends the follows
        host.tap(AlarmJobsTest.row(list, "tag3"));
        host.run(1500);
        // The channel fragment is looked for among the child fragments of the activity's first
        // fragment.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()
                .stream().anyMatch(f -> f instanceof SearchedHashtagArticleFragment));
        JsonNode following = Journeys.api(me, "GET", "/v2/users", null).get("followingHashtags");
        assertEquals(29, following.size());
        // The quotes around tag1 keep the check from matching tag10 to tag19, which remain
        // followed.
        assertFalse(following.toString().contains("\"tag1\"") || following.toString().contains("freshtag"));
        assertTrue(following.toString().contains("\"tag2\""));
    }
}
