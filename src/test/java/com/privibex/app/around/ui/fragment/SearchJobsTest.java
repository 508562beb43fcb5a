/*
 * Drives the discovery tab, search and hashtag channels, each test with its own AppHost. Content
 * is seeded on the server with Server and Journeys, the user signs up, and Session helpers find
 * views, tap texts and wait for them to appear. Three tests first go through searchAsAdmin, which
 * makes the signed-up user an admin on the server and relaunches so all three search tabs show,
 * then returns the search input for typing. top compares on-screen heights so that list order can
 * be asserted.
 */
package com.privibex.app.around.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.host.AppHost;
import com.privibex.app.around.host.Journeys;
import com.privibex.app.around.host.Server;
import com.privibex.app.around.host.Session;
import com.privibex.app.around.host.SignUp;
import com.privibex.app.around.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.ui.dialog.MessageDialog;

/** The discovery tab, search, searched articles and the hashtag channels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchJobsTest {
    /**
     * JUnit makes a new instance for every test, so each test starts with a fresh host.
     */
    private final AppHost host = new AppHost();

    @Test
    public void discoveryCardsMoreAndOpenHashtag() {
        Server.user("disc-writer");
        StringBuilder tags = new StringBuilder("many tags");
        // Builds 21 tags, #tagb through #tagv, since i runs from 1 to 21 and each tag takes the
        // letter i places past a.
        for (int i = 1; i <= 21; i++) {
            tags.append(" #tag").append((char) ('a' + i));
        }
        Server.article("disc-writer", tags.toString());
        Server.article("disc-writer", "kites over the river #kiteday");
        Server.article("disc-writer", "another windy one #kiteday");
        SignUp.toMain(host);
        host.tap(host.current().findViewById(R.id.rl_main_tab_discover));
        Session.waitText(host, "kiteday", 10000);
        // 20 cards come first; "more" (shown once) brings the ones left out
        host.tap(Session.shown(host, R.id.rl_more_button));
        Session.waitText(host, "tagk", 5000);
        assertTrue(Session.shown(host, R.id.rl_more_button) == null);
        Session.tap(host, Session.shown(host, R.id.rv_discovery), "tagk");
        Session.waitText(host, "many tags", 10000);
    }

    @Test
    public void searchTabsSuggestRecentAndClear() {
        Server.user("search-writer");
        // The placeId ties the article to the station place, which the place tab must find by its
        // name.
        Server.article("search-writer", "a walk by the station #stationwalk", "placeId", "place-seoul-station");
        EditText input = searchAsAdmin();
        Journeys.api("GET", "/v2/articles/searches/latest?type=Article&value=walk", null); // an earlier search

        Session.tap(host, Session.shown(host, R.id.tabs), host.current().getString(R.string.tab_hashtag));
        input.setText("station");
        Session.waitText(host, "stationwalk", 5000);
        Session.tap(host, Session.shown(host, R.id.tabs), host.current().getString(R.string.tab_place));
        Session.waitText(host, "Seoul Station", 5000);
        // the search-log tab suggests past searches; the one opened joins the recent list
        Session.tap(host, Session.shown(host, R.id.tabs), host.current().getString(R.string.tab_searchlog));
        // Typing w makes the search-log tab suggest the earlier walk search. Opening it shows the
        // walking article, and walk then shows again once the input is empty.
        input.setText("w");
        Session.tap(host, Session.shown(host, R.id.pager), "walk");
        Session.waitText(host, "a walk by the station", 10000);
        host.tap(Session.shown(host, R.id.actionbar_left));
        input = (EditText) Session.shown(host, R.id.et_search_input);
        input.setText("");
        host.run(500);
        Session.waitText(host, "walk", 5000);

        // Clearing the recent searches asks for confirmation, and after it the walk entry must be
        // gone from the screen.
        host.tap(Session.shown(host, R.id.tv_cache_clear));
        ((MessageDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        host.run(1500);
        assertFalse(Session.shows(host, "walk"));
    }

    /** A past search with a bare '%' opens its results under the text as it was typed. */
    @Test
    public void pastSearchWithAPercentSignOpens() {
        EditText input = searchAsAdmin();
        // %25 is the URL encoding of a percent sign, so the stored past search is the text 100%,
        // and the title must show it unchanged.
        Journeys.api("GET", "/v2/articles/searches/latest?type=Article&value=100%25", null);
        Session.tap(host, Session.shown(host, R.id.tabs), host.current().getString(R.string.tab_searchlog));
        input.setText("1");
        Session.tap(host, Session.shown(host, R.id.pager), "100%");
        host.run(1500);
        assertEquals("100%", ((TextView) Session.shown(host, R.id.tv_actionbar_title)).getText().toString());
    }

    @Test
    public void searchedPlaceLatestAndPopular() {
        Server.user("place-writer");
        long liked = Server.article("place-writer", "trains all night", "placeId", "place-seoul-station");
        Server.article("place-writer", "coffee at the station", "placeId", "place-seoul-station");
        Server.user("place-fan");
        Journeys.api("place-fan", "POST", "/v2/articles/" + liked + "/like", "{}");
        EditText input = searchAsAdmin();
        Session.tap(host, Session.shown(host, R.id.tabs), host.current().getString(R.string.tab_place));
        input.setText("Seoul");
        Session.tap(host, Session.shown(host, R.id.pager), "Seoul Station");
        // the latest tab lists the newest first, the popular tab the most liked first
        assertTrue(top(Session.waitText(host, "coffee at the station", 10000)) < top(Session.waitText(host, "trains all night", 10000)));
        // On the latest tab the newer coffee article sits higher, so it has the smaller top; the
        // popular tab reverses them because only the trains article was liked.
        Session.tap(host, Session.shown(host, R.id.tabs), host.current().getString(R.string.tab_popular_article));
        assertTrue(top(Session.waitText(host, "trains all night", 10000)) < top(Session.waitText(host, "coffee at the station", 10000)));
    }

    /** Signs up; the operator makes the user an admin (who has all three search tabs), the app learns it at its next start; opens search. */
    private EditText searchAsAdmin() {
        SignUp.toMain(host);
        // The user type changes on the server only. The relaunch lets the app learn it, with up to
        // 30000 allowed for the main screen to return.
        Journeys.server("userType", AroundApplication.uniqueId(), "ADMIN");
        host.launch();
        host.run(3000);
        host.waitFor(MainActivity.class, 30000);
        host.tap(host.current().findViewById(R.id.rl_main_tab_discover));
        host.tap(Session.shown(host, R.id.tv_search));
        host.run(500);
        return (EditText) Session.shown(host, R.id.et_search_input);
    }

    private static int top(android.view.View view) {
        // getLocationOnScreen fills x then y, so index 1 is the top edge. A row higher in a list
        // has the smaller value, for example 120 above 480.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    @Test
    public void hashtagChannelAndSomeonesHashtag() {
        Server.user("kite-writer");
        Server.article("kite-writer", "kites over the river #kiteday");
        Server.article("kite-writer", "another windy one #kiteday");
        SignUp.toMain(host);
        host.tap(host.current().findViewById(R.id.rl_main_tab_discover));
        Session.tap(host, Session.shown(host, R.id.rv_discovery), "kiteday");
        Session.waitText(host, "kites over the river", 10000);
        host.tap(Session.shown(host, R.id.actionbar_hashtag_like));
        // share: the share sheet's "copy URL" puts the channel's share link on the clipboard
        host.tap(Session.shown(host, R.id.actionbar_share));
        Session.tap(host, ShadowDialog.getLatestDialog().getWindow().getDecorView(), host.current().getString(R.string.copy_url));
        host.run(1500);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) host.current().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("/share/tags/kiteday"));

        // From the someone icon, the hashtag is liked again there and renamed to kites through the
        // channel edit dialog.
        host.tap(Session.shown(host, R.id.rl_someone_icon));
        host.run(1500);
        host.tap(Session.shown(host, R.id.actionbar_hashtag_like));
        host.tap(Session.shown(host, R.id.ll_actionbar_channel_edit));
        MessageDialog rename = (MessageDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.input)).setText("kites");
        host.tap(rename.getPositiveButton());
        Session.waitText(host, "kites", 2000);

        host.tap(Session.shown(host, R.id.actionbar_left));
        host.tap(Session.shown(host, R.id.actionbar_left));
        host.run(1500);
        // The user's followingHashtags must list kiteday with refCount right after it and carry
        // the alias kites. Both checks match the serialized JSON text, so they depend on its field
        // order.
        JsonNode following = Journeys.api("GET", "/v2/users", null).get("followingHashtags");
        assertTrue(following.toString(), following.toString().contains("\"hashtag\":\"kiteday\",\"refCount\""));
        assertTrue(following.toString(), following.toString().contains("\"alias\":\"kites\""));
    }
}
