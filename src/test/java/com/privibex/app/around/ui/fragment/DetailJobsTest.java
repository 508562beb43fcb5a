/*
 * Opens cards from the home tab into their detail fragment and drives its features against the
 * server. These are pictures, music and voice playback, the options menu (bookmark, gift, report,
 * hide), comments and sub-comments with their long-press menus, suggested cards, the share sheet,
 * saving to the gallery, paged long text and the emotion link. The helpers at the bottom act as
 * the person would: open flings to the wanted card and taps it, row and scrollTo scroll the
 * detail's list, option and item pick from the latest dialog's list, and confirm presses its
 * positive button. Server state is read back through Journeys.api as the device's user after each
 * step.
 */
package com.privibex.app.around.ui.fragment;

import static com.privibex.app.around.ui.fragment.CardJobsTest.WRITER;
import static com.privibex.app.around.ui.fragment.CardJobsTest.card;
import static com.privibex.app.around.ui.fragment.CardJobsTest.cards;
import static com.privibex.app.around.ui.fragment.CardJobsTest.fling;
import static com.privibex.app.around.ui.fragment.CardJobsTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.privibex.app.around.R;
import com.privibex.app.around.common.CardContainer;
import com.privibex.app.around.host.AppHost;
import com.privibex.app.around.host.DeviceMedia;
import com.privibex.app.around.host.Journeys;
import com.privibex.app.around.host.Server;
import com.privibex.app.around.host.Session;
import com.privibex.app.around.host.SignUp;
import com.privibex.app.around.ui.activity.ImageViewerActivity;
import com.privibex.app.around.ui.activity.MainActivity;
import com.privibex.app.around.ui.activity.SubCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A card's detail screen, opened by tapping the card on the home tab: attachments, menus, comments, gifts, sharing. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    @Test
    public void detailPicturesLikeBookmarkReportAndHide() {
        String writer = "writer-to-hide"; // hiding a card hides all of its writer's cards
        CardJobsTest.writer(writer);
        // The picture is uploaded as the writer; its id is what the article's attachment lists
        // under pictureIds.
        long pid = picture(writer);
        long id = Server.article(writer, "a card with a picture", "attachment",
                java.util.Collections.singletonMap("pictureIds", new long[] {pid}));
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        ArticleDetailFragment detail = open(host, main, id);
        View v = detail.getView();
        assertEquals("a card with a picture", ((TextView) v.findViewById(R.id.tv_content)).getText().toString());

        // Tapping the picture starts the image viewer; finishing it returns to the detail before
        // the next taps.
        host.tap(v.findViewById(R.id.iv_picture));
        host.waitFor(ImageViewerActivity.class, 5000).finish();
        host.run(500);

        host.tap(v.findViewById(R.id.ll_like));
        host.run(1000);
        // The count is "1" because this user is the only one to like the newly written card.
        assertEquals("liked", "1", ((TextView) v.findViewById(R.id.tv_like_size)).getText().toString());

        // option taps the detail's right-hand menu and clicks a row by position: 0 and 2 here, 3
        // for hiding below, and 1 for the gift dialog in the gift test.
        option(host, v, 0); // bookmark
        assertTrue("bookmarked", me("GET", "/v2/users/me/bookmarks").toString().contains("\"id\":" + id));
        option(host, v, 2); // report
        confirm(host);
        // The id is matched with its trailing comma, so only that exact card counts as present.
        assertTrue("reported", !me("GET", "/v2/articles?size=50").toString().contains("\"id\":" + id + ","));

        // music: the preview plays through the app's player (the device can decode it)
        String preview = System.getProperty("around.server") + "/files/seed/preview-1001";
        // ShadowMediaPlayer plays a source only after media info is registered for it: 30000 ms
        // long, with no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(preview),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(30000, 0));
        java.util.Map<String, Object> music = new java.util.HashMap<>();
        music.put("trackId", 1001);
        music.put("trackName", "Morning Walk");
        music.put("artistName", "The Quiet Rooms");
        music.put("previewUrl", preview);
        music.put("coverImage", System.getProperty("around.server") + "/files/seed/cover-1001");
        music.put("playable", true);
        long song = Server.article(writer, "a card with a song", "attachment", java.util.Collections.singletonMap("music", music));
        // Back from the first detail to the stream, so open can fling on to the song card.
        main.onBackPressed();
        host.run(1000);
        ArticleDetailFragment songDetail = open(host, main, song);
        host.tap(songDetail.getView().findViewById(R.id.iv_music));
        host.run(1500);
        // The detail's player is asked whether it is playing this exact preview URL.
        assertTrue("playing", songDetail.player.isPlaying(preview));
        option(host, songDetail.getView(), 3); // hide this writer's cards
        confirm(host);
        assertTrue("hidden", !me("GET", "/v2/articles?size=50").toString().contains("\"id\":" + song + ","));
    }

    @Test
    public void commentsPageOlderPostLikeReportAndDelete() {
        CardJobsTest.writer();
        long id = card("a card to talk about");
        // Twenty older comments and then one more, so "older comment 0" shows only after the older
        // page is loaded.
        for (int i = 0; i < 20; i++) {
            Journeys.api(WRITER, "POST", "/v2/articles/" + id + "/comments/latest", "{\"content\":\"older comment " + i + "\"}");
        }
        Journeys.api(WRITER, "POST", "/v2/articles/" + id + "/comments/latest", "{\"content\":\"the writer's own comment\"}");
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        ArticleDetailFragment detail = open(host, main, id);
        View v = detail.getView();

        // the latest page first; the older ones on request
        host.tap(scrollTo(host, v, R.id.tv_comment_before));
        // row throws an AssertionError when the text never appears, so calling it without an
        // assert is the check.
        host.run(1500);
        row(host, v, "older comment 0");

        ((EditText) v.findViewById(R.id.input)).setText("hello there");
        // The post goes to the server first; the next line reads it back from the comments JSON.
        host.tap(v.findViewById(R.id.rl_post));
        host.run(1500);
        assertTrue("comment on the server", comments(id).contains("hello there"));
        row(host, v, "hello there"); // and on the screen

        // the writer's comments: like one, report another
        View theirs = row(host, v, "the writer's own comment");
        host.tap(theirs.findViewById(R.id.iv_like));
        host.run(500);
        // A long press on the content opens the comment's menu: for another's comment position 1
        // reports it, and for one's own comment below it deletes it.
        row(host, v, "older comment 5").findViewById(R.id.content).performLongClick();
        host.run(300);
        item(host, 1);
        confirm(host);
        // The closing quote marks the end of the JSON string, so only that exact content counts.
        assertTrue("reported", !comments(id).contains("older comment 5\""));

        // my own comment: delete it
        row(host, v, "hello there").findViewById(R.id.content).performLongClick();
        host.run(300);
        item(host, 1);
        confirm(host);
        assertTrue("deleted", !comments(id).contains("hello there"));
        main.onBackPressed(); // leaving the card sends its comment likes
        host.run(1500);
        assertTrue("comment liked", comments(id).contains("\"liked\":true"));
    }

    @Test
    public void subCommentToACommentOnMyCard() {
        CardJobsTest.writer();
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        // The three-argument api call writes as the device's user, so this card is mine and its
        // comments get the owner's menu.
        long mine = Journeys.api("POST", "/v2/articles", "{\"content\":\"my own card\"}").get("id").asLong();
        Journeys.api(WRITER, "POST", "/v2/articles/" + mine + "/comments/latest", "{\"content\":\"a comment on your card\"}");
        View v = open(host, main, mine).getView();
        row(host, v, "a comment on your card").findViewById(R.id.content).performLongClick();
        host.run(300);
        item(host, 3); // the card's owner: copy, delete, report, write a sub-comment, gift
        // Position 3 of the owner's menu starts SubCommentActivity, where the reply is typed and
        // posted.
        SubCommentActivity sub = host.waitFor(SubCommentActivity.class, 5000);
        ((EditText) sub.findViewById(R.id.input)).setText("thanks for your words");
        host.tap(sub.findViewById(R.id.rl_post));
        host.run(1500);
        assertTrue("sub-comment on the server", comments(mine).contains("thanks for your words"));

        // my sub-comment under another's comment: its menu offers delete, which removes it
        row(host, v, "thanks for your words").findViewById(R.id.sub_content).performLongClick();
        // The long press goes on sub_content, the sub-comment's own text, not on the parent
        // comment's content.
        host.run(300);
        item(host, 1);
        confirm(host);
        assertTrue("sub-comment deleted", !comments(mine).contains("thanks for your words"));
        // Deleting the sub-comment must leave its parent comment on the server.
        assertTrue("its comment stays", comments(mine).contains("a comment on your card"));
    }

    @Test
    public void giftCherriesToACardAndACommentWithTheBalanceChecked() {
        CardJobsTest.writer();
        long id = card("a card worth a gift");
        Journeys.api(WRITER, "POST", "/v2/articles/" + id + "/comments/latest", "{\"content\":\"a comment worth a gift\"}");
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        // The balance is empathyPoint on the user's own record, read before any gift; each later
        // check subtracts from it.
        int before = me("GET", "/v2/users").path("empathyPoint").asInt();
        ArticleDetailFragment detail = open(host, main, id);
        option(host, detail.getView(), 1);
        Dialog gift = ShadowDialog.getLatestDialog();
        // The gift dialog shows the same balance the server holds.
        assertEquals("balance shown", String.valueOf(before), ((TextView) gift.findViewById(R.id.tv_my_cherry_count)).getText().toString());
        host.tap(gift.findViewById(R.id.tv_plus));
        // One tap on plus gives 10, and confirming sends those 10 to the card.
        assertEquals("10", ((TextView) gift.findViewById(R.id.tv_gift_cherry_count)).getText().toString());
        host.tap(((app.ui.dialog.MessageDialog) gift).getPositiveButton());
        host.run(1500);
        assertEquals("10 cherries to the card", before - 10, me("GET", "/v2/users").path("empathyPoint").asInt());

        row(host, detail.getView(), "a comment worth a gift").findViewById(R.id.content).performLongClick();
        host.run(300);
        // For a comment on a card that is not mine, position 3 of the menu opens the gift dialog.
        item(host, 3);
        gift = ShadowDialog.getLatestDialog();
        assertEquals("balance shown", String.valueOf(before - 10), ((TextView) gift.findViewById(R.id.tv_my_cherry_count)).getText().toString());
        // Confirming without touching plus sends 5 to the comment: before minus 10 minus 5 is
        // before minus 15.
        host.tap(((app.ui.dialog.MessageDialog) gift).getPositiveButton());
        host.run(1500);
        assertEquals("5 cherries to the comment", before - 15, me("GET", "/v2/users").path("empathyPoint").asInt());
    }

    @Test
    public void suggestedArticlesUnderTheDetail() {
        CardJobsTest.writer();
        // Both cards carry #walk; the other one is expected among the suggestions under the
        // detail.
        long other = card("another card #walk");
        long id = card("a card to read #walk");
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        View v = open(host, main, id).getView();
        host.run(1500);
        View suggested = row(host, v, "another card #walk");
        // clickable climbs from the text to the view with the click listener, so the tap reaches
        // the suggestion row.
        host.tap(clickable(find(suggested, "another card #walk")));
        host.run(1500);
        // The suggestion opens its own detail, which top(main) finds as the visible detail on the
        // home tab.
        assertEquals("another card #walk", ((TextView) top(main).getView().findViewById(R.id.tv_content)).getText().toString());
        assertTrue(other > 0);
    }

    @Test
    public void shareSheetOfACard() {
        // Registers each package with the shadow package manager so the share sheet sees these
        // apps as installed.
        for (String app : new String[] {"com.facebook.katana", "com.kakao.talk", "com.nhn.android.band", "com.kakao.story"}) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = app;
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = app;
            org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        CardJobsTest.writer();
        long id = card("a card to share #sunset");
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        View v = open(host, main, id).getView();

        share(host, v, "Band");
        // host.otherApps records intents sent to other apps, and the last one is the share just
        // made. Each target is checked by a different field: a URI scheme, a package, or the start
        // of the data string.
        assertEquals("bandapp", host.otherApps.get(host.otherApps.size() - 1).getData().getScheme());
        share(host, v, "KakaoTalk");
        assertEquals("com.kakao.talk", host.otherApps.get(host.otherApps.size() - 1).getPackage());
        share(host, v, "KakaoStory");
        assertTrue(host.otherApps.get(host.otherApps.size() - 1).getDataString().startsWith("storylink"));
        // The copy entry is found by the app's string resource, not by a literal name.
        share(host, v, main.getString(R.string.copy_url));
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue("URL copied", clip.getPrimaryClip().getItemAt(0).getText().toString().startsWith("http"));
        share(host, v, "Facebook");
        // This target opens a screen inside the app whose class lives in that SDK's package;
        // finishing it returns to the detail.
        assertTrue("Facebook's share screen: " + host.current(), host.current().getClass().getName().startsWith("com.facebook"));
        host.current().finish(); // back from Facebook
        host.run(1000);
        // Five shares: four app targets plus the link copy.
        assertEquals("each share (the link copy too) counted on the server", 5, me("GET", "/v2/articles/" + id).path("shareCount").asInt());

        // the hashtag's list (from the discovery tab) shares the hashtag
        host.tap(main.findViewById(R.id.rl_main_tab_discover));
        host.run(2000);
        // Index 1 is the discovery tab's fragment, as 0 is the home tab and 2 the alarm tab.
        Fragment tab = main.getSupportFragmentManager().getFragments().get(1);
        // Scrolls the tab's first RecyclerView by half its height, up to 20 times, until a text
        // containing "sunset" appears.
        for (int i = 0; i < 20 && find(tab.getView(), "sunset") == null; i++) {
            android.support.v7.widget.RecyclerView tags = firstList(tab.getView());
            tags.scrollBy(0, tags.getHeight() / 2);
            host.run(200);
        }
        host.tap(clickable(find(tab.getView(), "sunset")));
        host.run(2000);
        Fragment hashtag = null;
        // Keeps the last SearchedHashtagArticleFragment found among the tab's child fragments.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            hashtag = f instanceof SearchedHashtagArticleFragment ? f : hashtag;
        }
        assertNotNull("hashtag list open", hashtag);
        host.tap(hashtag.getView().findViewById(R.id.actionbar_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        host.tap(clickable(find(sheet.getWindow().getDecorView(), "Band")));
        host.run(1500);
        // The link shared from the hashtag list carries the hashtag in its data.
        assertTrue(host.otherApps.get(host.otherApps.size() - 1).getDataString().contains("sunset"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the card is drawn with its real size and pixels
    public void saveTheCardImageToTheGalleryFromTheShareSheet() {
        CardJobsTest.writer();
        long id = card("a card for my gallery");
        DeviceMedia.install();
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        View v = open(host, main, id).getView();

        // without the storage permission the app asks for it and saves nothing
        share(host, v, main.getString(R.string.save_gallery));
        // The first attempt has no storage permission: the app only requests it, and the gallery
        // query later finds a single picture.
        assertTrue(java.util.Arrays.asList(org.robolectric.Shadows.shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With both storage permissions granted, the same tap now saves.
        share(host, v, main.getString(R.string.save_gallery));

        android.database.Cursor gallery = main.getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        assertEquals("one picture in the gallery", 1, gallery.getCount());
        gallery.moveToFirst();
        String file = gallery.getString(gallery.getColumnIndex(android.provider.MediaStore.Images.Media.DATA));
        // decode gives null if the file is not a readable image, which the next assert reports
        // with the path.
        android.graphics.Bitmap saved = decode(file);
        assertNotNull("a JPEG written at " + file, saved);
        // mCardView is the card view that is saved; native graphics mode gives it a real width, so
        // the asserts compare real sizes.
        int width = ((ArticleDetailFragment) top(main)).mCardView.getWidth();
        assertTrue("the card has its size", width > 0);
        assertEquals("the card's width", width, saved.getWidth());
        assertEquals("a centred square of the card", saved.getWidth(), saved.getHeight());
        assertEquals(2, me("GET", "/v2/articles/" + id).path("shareCount").asInt()); // each tap counted
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the text breaks into lines by its real width
    public void longTextOpensInPagesAndSwipesToTheRest() {
        CardJobsTest.writer();
        // Fourteen lines joined by newlines, which the asserts below expect to split into two
        // pages.
        StringBuilder text = new StringBuilder("line 1");
        for (int i = 2; i <= 14; i++) {
            text.append("\nline ").append(i);
        }
        long id = card(text.toString());
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        ArticleDetailFragment detail = open(host, main, id);
        View v = detail.getView();
        // The page label reads current / total.
        assertEquals("1 / 2", ((TextView) v.findViewById(R.id.tv_content_page)).getText().toString());
        assertTrue("the multi-page tip", org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // a finger swipes the text to the left
        int[] at = new int[2];
        detail.mPager.getLocationInWindow(at);
        float x = at[0] + detail.mPager.getWidth() * 0.8f, y = at[1] + detail.mPager.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(main, t, t, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 5; i++) {
            touch(main, t, t + 20 * i, MotionEvent.ACTION_MOVE, x - detail.mPager.getWidth() * 0.12f * i, y);
        }
        touch(main, t, t + 120, MotionEvent.ACTION_UP, x - detail.mPager.getWidth() * 0.6f, y);
        host.run(1000);
        // Index 1 is the second page, and the label follows it.
        assertEquals(1, detail.mPager.getCurrentItem());
        assertEquals("2 / 2", ((TextView) v.findViewById(R.id.tv_content_page)).getText().toString());
        View second = ((android.support.v4.app.FragmentPagerAdapter) detail.mPager.getAdapter()).getItem(1).getView();
        assertEquals("line 11\nline 12\nline 13\nline 14", ((TextView) second.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void voiceCardPlaysAndPausesOnItsPlayControl() {
        CardJobsTest.writer();
        // Uploads as the writer with a duration of 20000 ms; the id goes into the article's
        // voiceId.
        long voice = upload(WRITER, "/v2/articles/voices?duration=20000", "voice.m4a", "audio/mp4");
        long id = Server.article(WRITER, "a card with my voice", "attachment", java.util.Collections.singletonMap("voiceId", voice));
        // The voice URL is read back from the article so that media info is registered for exactly
        // the URL the app will play.
        String url = me("GET", "/v2/articles/" + id).path("attachment").path("voice").path("voice").asText();
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(20000, 0));
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        ArticleDetailFragment detail = open(host, main, id);
        TextView control = (TextView) detail.getView().findViewById(R.id.tv_voice_play);
        // 20000 ms is shown as 00:20.
        assertEquals("00:20", ((TextView) detail.getView().findViewById(R.id.tv_voice_time)).getText().toString());

        host.tap(detail.getView().findViewById(R.id.iv_voice));
        host.run(1500);
        assertTrue("playing", detail.player.isPlaying(url));
        assertEquals(main.getString(R.string.icon_pause_attachment), control.getText().toString());

        // A second tap on the same control pauses, and the player keeps this card's id as the
        // paused one.
        host.tap(detail.getView().findViewById(R.id.iv_voice));
        assertTrue("paused", !detail.player.isPlaying() && detail.player.isPauseArticleId(id));
        assertEquals(main.getString(R.string.icon_play_attachment), control.getText().toString());
    }

    @Test
    public void emotionOfACardOpensTheCardsOfThatEmotion() {
        CardJobsTest.writer();
        Server.article(WRITER, "a happy morning", "emotionId", 1);
        // Two cards with different emotion ids; opening the second card's emotion should list it
        // and not the first.
        long id = Server.article(WRITER, "a long day at work", "emotionId", 6); // as the write screen sends it
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        View v = open(host, main, id).getView();
        assertEquals("tired", ((TextView) v.findViewById(R.id.tv_emotion)).getText().toString());
        host.tap(scrollTo(host, v, R.id.ll_emotion));
        host.run(1500);
        // waitText waits up to 10000 ms for the card to show in the emotion's list.
        Session.waitText(host, "a long day at work", 10000);
        assertTrue(!Session.shows(host, "a happy morning"));
    }

    /**
     * Scrolls back to the top, opens the share sheet, finds the target by text, and taps its
     * clickable ancestor. A missing target fails with every text on the sheet.
     */
    static void share(AppHost host, View detail, String target) {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) detail.findViewById(R.id.lv_list);
        list.scrollToPosition(0);
        host.run(300);
        host.tap(scrollTo(host, detail, R.id.ll_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        View button = find(sheet.getWindow().getDecorView(), target);
        assertNotNull(target + " on the share sheet: " + texts(sheet.getWindow().getDecorView()), button);
        host.tap(clickable(button));
        host.run(1500);
    }

    // ---- the person's moves -------------------------------------------------------------

    /** Passes cards on the home tab until the card is on top, then taps it open. */
    static ArticleDetailFragment open(AppHost host, MainActivity main, long id) {
        // Up to 20 tries: an empty container triggers a find and a 6500 ms wait, otherwise a fling
        // passes the top card.
        CardContainer cards = cards(host, main);
        for (int i = 0; i < 20 && (cards.getTopArticle() == null || cards.getTopArticle().getId() != id); i++) {
            if (cards.getChildCount() == 0) {
                host.tap(main.findViewById(R.id.find)); // no cards left: find more
                host.run(6500);
            } else {
                fling(host, main, cards);
            }
        }
        // Taps the top card's content with a 40 ms down and up. If the loop ran out, this still
        // taps whatever card is on top, and the caller's asserts catch it.
        View content = cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.content);
        int[] at = new int[2];
        content.getLocationInWindow(at);
        float x = at[0] + content.getWidth() / 2f, y = at[1] + content.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(main, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(main, t, t + 40, MotionEvent.ACTION_UP, x, y);
        host.run(2000);
        return top(main);
    }

    static ArticleDetailFragment top(MainActivity main) {
        // Index 0 is the home tab; a card's detail opens as one of its child fragments.
        Fragment tab = main.getSupportFragmentManager().getFragments().get(0);
        ArticleDetailFragment found = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // Only added, visible details count, and when several qualify the last one in the list
            // wins.
            if (f instanceof ArticleDetailFragment && f.isAdded() && !f.isHidden()) {
                found = (ArticleDetailFragment) f;
            }
        }
        assertNotNull("detail open", found);
        return found;
    }

    static void option(AppHost host, View detail, int position) {
        host.tap(detail.findViewById(R.id.right));
        item(host, position);
    }

    static void item(AppHost host, int position) {
        // Clicks the latest dialog's list row by position; the row view passed in is built by the
        // adapter and need not be on screen.
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.items);
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        host.run(1000);
    }

    static void confirm(AppHost host) {
        host.tap(((app.ui.dialog.MessageDialog) ShadowDialog.getLatestDialog()).getPositiveButton());
        host.run(1000);
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, or null when there is
     * none.
     */
    static android.support.v7.widget.RecyclerView firstList(View v) {
        if (v instanceof android.support.v7.widget.RecyclerView) {
            return (android.support.v7.widget.RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.support.v7.widget.RecyclerView found = firstList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Scrolls the detail's list down (as a finger does) to the row that shows the text; returns that row. */
    static View row(AppHost host, View detail, String text) {
        // Every call starts from the top and scrolls a third of the height, at least 100 px, per
        // step for up to 100 steps; a 600 px list moves 200 px a step. A miss fails with the item
        // count, height and texts of the rows on screen.
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) detail.findViewById(R.id.lv_list);
        list.scrollToPosition(0);
        host.run(300);
        for (int i = 0; i < 100; i++) {
            View t = find(list, text);
            if (t != null) {
                // Climbs from the matching text to the list's direct child, which is the row.
                while (t.getParent() != list) {
                    t = (View) t.getParent();
                }
                return t;
            }
            list.scrollBy(0, Math.max(100, list.getHeight() / 3));
            host.run(200);
        }
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            seen.append(texts(list.getChildAt(i)).replace('\n', ' ')).append(" | ");
        }
        throw new AssertionError("no row " + text + "; items " + list.getAdapter().getItemCount() + ", height " + list.getHeight() + ": " + seen);
    }

    /** Scrolls the detail's list down from the top until a view with this id is on screen. */
    static View scrollTo(AppHost host, View detail, int id) {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) detail.findViewById(R.id.lv_list);
        list.scrollToPosition(0);
        host.run(300);
        // Scrolls a third of the height per step until the view exists and isShown, which needs it
        // and all its parents visible.
        for (int i = 0; i < 100 && (detail.findViewById(id) == null || !detail.findViewById(id).isShown()); i++) {
            list.scrollBy(0, list.getHeight() / 3);
            host.run(200);
        }
        assertTrue("on the screen", detail.findViewById(id) != null && detail.findViewById(id).isShown());
        return detail.findViewById(id);
    }

    /** The view a finger on this one actually taps: it or the nearest parent that takes taps. */
    static View clickable(View v) {
        // Some ancestor of v must have a click listener; the loop stops at the first view that has
        // one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Concatenates every TextView's text depth-first, each followed by a space; children "a" and
     * "b" give "a b ".
     */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Returns the first TextView, depth-first, whose text contains the string; it is a substring
     * match, so "sunset" also finds "#sunset".
     */
    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static android.graphics.Bitmap decode(String file) {
        try {
            // An IOException fails the test; a file that is not an image comes back as null from
            // decodeByteArray.
            byte[] jpeg = java.nio.file.Files.readAllBytes(new java.io.File(file).toPath());
            return android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static JsonNode me(String method, String path) {
        // The three-argument call, used throughout for the signed-up device user.
        return Journeys.api(method, path, null);
    }

    static String comments(long id) {
        // The latest comments page as JSON text, for contains checks.
        return me("GET", "/v2/articles/" + id + "/comments/latest").toString();
    }

    static long picture(String uid) {
        return upload(uid, "/v2/articles/pictures", "p.jpg", "image/jpeg");
    }

    /** Uploads a small file as that user, as their app would; returns the upload's id. */
    static long upload(String uid, String path, String name, String type) {
        try {
            // Writes one multipart part named "file" whose body is the literal "content", between
            // boundaries built from b. The uid header names the uploader, and any IO failure
            // becomes an IllegalStateException.
            String b = "----card";
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    System.getProperty("around.server") + path).openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("uid", uid);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
            c.setDoOutput(true);
            c.getOutputStream().write(("--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n"
                    + "Content-Type: " + type + "\r\n\r\ncontent\r\n--" + b + "--\r\n").getBytes("UTF-8"));
            // The response is JSON, and its id field is the new upload's id.
            return new com.fasterxml.jackson.databind.ObjectMapper().readTree(c.getInputStream()).get("id").asLong();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
