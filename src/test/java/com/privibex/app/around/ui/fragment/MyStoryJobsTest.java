/*
 * Drives the signed-up user's own story area of the main screen end to end under Robolectric. Each
 * test seeds the server through Server and Journeys, opens the me tab, and acts on lists, menus
 * and dialogs as a person would. It then checks both the screen and what the server returns. The
 * helpers at the bottom are shared: find walks the fragment tree for a shown fragment, row scrolls
 * a RecyclerView until a text appears, option taps a row's option button, and pick or pickNow
 * chooses an item in the latest menu dialog. A menu must be opened by option before pick reads
 * ShadowDialog.getLatestDialog, so those calls always come in that order.
 */
package com.privibex.app.around.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.host.AppHost;
import com.privibex.app.around.host.DeviceMedia;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.host.Journeys;
import com.privibex.app.around.host.Server;
import com.privibex.app.around.host.Session;
import com.privibex.app.around.host.SignUp;
import com.privibex.app.around.ui.activity.ArticleWriteActivity;
import com.privibex.app.around.ui.activity.EmotionSearchActivity;
import com.privibex.app.around.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.ui.dialog.MessageDialog;
import app.ui.resources.ViewIds;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyStoryJobsTest {

    /**
     * My articles page: lock a public story; unlock a secret one with a picture (its cost shown): refused while my
     * cherries are short, charged once they are enough; edit and delete one.
     */
    @Test
    public void myArticlesLockUnlockEditDelete() {
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        String me = AroundApplication.uniqueId();
        // The article is created as key and value pairs. open is public because its secret flag is
        // false. hidden and gone are created secret, and hidden also carries one picture, so its
        // unlock has a cherry price.
        long open = Server.article(me, "an open story", "secret", false);
        long hidden = Server.article(me, "a hidden story", "secret", true, "attachment",
                java.util.Collections.singletonMap("pictureIds", new long[] {DetailJobsTest.picture(me)}));
        long gone = Server.article(me, "a story to delete", "secret", true);
        Server.user("cherry-friend");
        long friends = Server.article("cherry-friend", "a friend's card");
        // Giving my whole balance, as read by cherries, to someone else's card leaves me at zero,
        // so the first unlock below is refused whatever the price is.
        Journeys.api(me, "POST", "/v2/articles/" + friends + "/cherries", "{\"amount\":" + cherries(me) + "}"); // all given away
        host.tap(main.findViewById(R.id.rl_main_tab_me));
        host.run(1500);
        // find only returns a MyStoryArticleFragment whose view exists, so the me tab has to be
        // tapped and given time first; this same list view is read by every step below.
        RecyclerView list = (RecyclerView) find(main, MyStoryArticleFragment.class).getView().findViewById(R.id.lv_articles);

        option(host, list, "an open story");
        pick(host, main.getString(R.string.do_lock_my_story));
        // Locking is checked on the server rather than on screen: the article's secret flag must
        // now be true.
        assertTrue(article(me, open).get("secret").asBoolean());

        option(host, list, "a hidden story");
        pick(host, main.getString(R.string.do_unlock_my_story));
        // Unlocking first shows a cost dialog. Its figure is the picture price from the app
        // config, and with a zero balance its subtitle already warns that cherries are short.
        MessageDialog cost = (MessageDialog) ShadowDialog.getLatestDialog();
        int price = AroundApplication.config().getCherry_consumption().getPicture();
        // The refusal below only follows from a positive price, so that premise is asserted before
        // it is relied on.
        assertTrue(price > 0);
        assertEquals(String.valueOf(price), Journeys.text(cost, R.id.tv_need_cherry));
        assertEquals(main.getString(R.string.article_unlock_not_enough_ep_message), Journeys.text(cost, R.id.tv_subtitle));
        // Confirming anyway sends the unlock, which is refused; the refusal dialog is fetched with
        // Journeys.dialog after the wait.
        host.tap(cost.getPositiveButton());
        host.run(1000);
        MessageDialog refused = Journeys.dialog(host);
        assertEquals(main.getString(R.string.article_not_enough_ep_subtitle), Journeys.text(refused, ViewIds.sub_title_bottom));
        host.tap(refused.getPositiveButton());
        // After the refusal the story must still be secret on the server, so nothing was unlocked
        // on credit.
        assertTrue(article(me, hidden).get("secret").asBoolean());
        // The other user gives 5 cherries to my open story, which is how my balance rises from
        // zero to exactly 5.
        Journeys.api("cherry-friend", "POST", "/v2/articles/" + open + "/cherries", "{\"amount\":5}");
        option(host, list, "a hidden story");
        pick(host, main.getString(R.string.do_unlock_my_story));
        host.tap(((MessageDialog) ShadowDialog.getLatestDialog()).getPositiveButton());
        host.run(1000);
        assertEquals(false, article(me, hidden).get("secret").asBoolean());
        // The charge is the price taken from those 5. For example, a price of 3 would leave a
        // balance of 2, with no other cherries involved.
        assertEquals(5 - price, cherries(me));

        // The delete goes through a confirming dialog like the unlock; only its positive button
        // sends it.
        option(host, list, "a story to delete");
        pick(host, main.getString(R.string.do_delete_my_story));
        host.tap(((MessageDialog) ShadowDialog.getLatestDialog()).getPositiveButton());
        host.run(1000);
        // A deleted article no longer answers its owner with the story but with this error code in
        // the JSON, which is what proves the delete. The row must also leave the list.
        assertEquals("ARTICLE-ACCESS-FAILED-DELETED", article(me, gone).get("code").asText());
        assertEquals(null, Session.text(list, "a story to delete"));

        option(host, list, "an open story"); // locked now: its menu has edit
        pick(host, main.getString(R.string.do_edit_my_story));
        // Editing opens ArticleWriteActivity, allowing it up to 5000 to appear, and the story's
        // text must be found somewhere in its window.
        ArticleWriteActivity write = host.waitFor(ArticleWriteActivity.class, 5000);
        assertTrue(Session.text(write.getWindow().getDecorView(), "an open story") != null);
    }

    /** The cover: a new title; a photo from the album, then one from the camera, each cropped; then deleted. */
    @Test
    public void coverTitleAndPhoto() throws java.io.IOException {
        // Storage permissions are granted before the app starts, so the cover picker can read the
        // album picture and write the crop and camera files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // DeviceMedia adds one red picture under Camera, and its Uri is what the gallery result
        // hands back below.
        DeviceMedia.install();
        Uri picture = DeviceMedia.addPicture("Camera", Color.RED);
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        host.tap(main.findViewById(R.id.rl_main_tab_me));
        host.run(1000);

        // Tapping the title opens a dialog with an input. The new title must show as soon as it is
        // confirmed, with no wait in between.
        host.tap(main.findViewById(R.id.tv_my));
        MessageDialog titleDialog = (MessageDialog) ShadowDialog.getLatestDialog();
        ((EditText) titleDialog.findViewById(R.id.input)).setText("My summer");
        host.tap(titleDialog.getPositiveButton());
        assertEquals("My summer", ((TextView) main.findViewById(R.id.tv_my)).getText().toString());

        // album: the gallery hands back the picture, the crop screen hands back its crop
        main.findViewById(R.id.iv_cover).performClick();
        // The menu dialog is posted to the main looper, so the looper is idled before pickNow
        // reads ShadowDialog.getLatestDialog.
        shadowOf(Looper.getMainLooper()).idle();
        pickNow("사진 앨범");
        // No gallery runs here: the started intent is fetched from the shadow activity and
        // answered by hand, with the picture's Uri as data.
        ShadowActivity.IntentForResult album = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picture));
        shadowOf(Looper.getMainLooper()).idle();
        // After the picked result, the app chains a crop request on the image.
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop result is empty, so the checks go by the crop intent's data instead. The file
        // at its path must hold bytes and be the path stored as the cover.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        host.run(500);
        String path = crop.intent.getData().getPath();
        assertTrue(new File(path).length() > 0);
        assertEquals(path, preferences().getMyStoryCoverPath(null));

        // camera: it writes its photo where the app asked, then the crop screen crops it
        main.findViewById(R.id.iv_cover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickNow("카메라");
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The app names the camera's output file through EXTRA_OUTPUT. The test plays the camera
        // by writing a 64 by 64 JPEG at that path before answering.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo.getPath())) {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries null data because the photo already sits at the output path.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        crop = shadowOf(main).getNextStartedActivityForResult();
        // The crop must work on the camera file itself, and that file's path then becomes the
        // stored cover path.
        assertEquals(photo, crop.intent.getData());
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        host.run(500);
        assertEquals(photo.getPath(), preferences().getMyStoryCoverPath(null));

        main.findViewById(R.id.iv_cover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The third menu choice removes the cover, after which the preference reads back the given
        // default of null.
        pickNow("삭제");
        assertEquals(null, preferences().getMyStoryCoverPath(null));
    }

    /** The cover's emotion control: a quick emotion post with a line, which then shows among my stories. */
    @Test
    public void quickEmotionPostFromTheCover() {
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        host.tap(main.findViewById(R.id.rl_main_tab_me));
        host.run(1000);
        TextView control = (TextView) main.findViewById(R.id.rl_emotion);
        // Before any post, the control shows its default label.
        assertEquals(main.getString(R.string.my_story_emotion), control.getText().toString());
        host.tap(control);
        EmotionSearchActivity search = host.waitFor(EmotionSearchActivity.class, 5000);
        ((EditText) search.findViewById(R.id.et_search_input)).setText("tired");
        // Typing starts the emotion search. The 2500 wait gives the results time to fill rv_items
        // before its first row is read.
        host.run(2500);
        View row = ((RecyclerView) search.findViewById(R.id.rv_items)).findViewHolderForAdapterPosition(0).itemView;
        // Tapping the first row's content opens its line input, and the text set on et_content is
        // then saved from that same row.
        host.tap(row.findViewById(R.id.content));
        ((EditText) row.findViewById(R.id.et_content)).setText("a long day");
        host.run(700);
        host.tap(row.findViewById(R.id.tv_save));
        host.waitFor(MainActivity.class, 5000);
        // Item 0 of my articles must be the new post: an Emotion article named after the searched
        // emotion.
        JsonNode quick = Journeys.api("GET", "/v2/users/me/articles", null).path("items").get(0);
        assertEquals("Emotion", quick.path("articleType").asText());
        assertEquals("tired", quick.path("emotion").path("name").asText());
        RecyclerView list = (RecyclerView) find(main, MyStoryArticleFragment.class).getView().findViewById(R.id.lv_articles);
        // Back on the main screen, the saved line must show among my stories; row scrolls the list
        // until it does.
        assertTrue(row(host, list, "a long day") != null);
    }

    /** A hashtag bundle of my stories lists its stories, and its share link is copied. */
    @Test
    public void tagBundleListsItsStoriesWithAShareLink() {
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        String me = AroundApplication.uniqueId();
        // Two stories share #travelnotes and one carries #cooking, so the bundle must list exactly
        // the first two.
        Server.article(me, "first of the bundle #travelnotes", "secret", true);
        Server.article(me, "second of the bundle #travelnotes", "secret", true);
        Server.article(me, "outside the bundle #cooking", "secret", true);
        host.tap(main.findViewById(R.id.rl_main_tab_me));
        host.run(1000);
        // The tab is found by its label text and tapped through its parent, the view that takes
        // the click; the same pattern opens the Comments and Bookmarks tabs below.
        host.tap((View) Session.text(find(main, MyStoryFragment.class).getView().findViewById(R.id.tabs), "Hashtags").getParent());
        host.animate(1500); // the pager scrolls to the page as it is drawn
        RecyclerView bundles = (RecyclerView) find(main, MyStoryTagFragment.class).getView().findViewById(R.id.lv_articles);
        View pair = row(host, bundles, "travelnotes"); // two bundles a row
        // Which half of the row holds the bundle is read from the id of the view showing its text.
        // A left hashtag or left title means the left body is tapped; anything else means the
        // right body.
        int side = Session.text(pair, "travelnotes").getId();
        host.tap(pair.findViewById(side == R.id.tv_left_hashtag || side == R.id.tv_left_title ? R.id.rl_left_body : R.id.rl_right_body));
        host.run(1500);
        SearchedMyArticleFragment bundle = find(main, SearchedMyArticleFragment.class);
        RecyclerView stories = (RecyclerView) bundle.getView().findViewById(R.id.lv_articles);
        assertTrue(row(host, stories, "first of the bundle") != null && row(host, stories, "second of the bundle") != null);
        assertEquals(null, Session.text(stories, "outside the bundle"));

        host.tap(bundle.getView().findViewById(R.id.actionbar_share));
        host.run(1000);
        // The share sheet's URL entry copies the link to the clipboard.
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_url));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
        // The copied link must begin with the server's share URL for the hashtag followed by a
        // someone query. The link itself is the assertion message, so a failure shows it.
        assertTrue(link, link.startsWith(Journeys.api(me, "GET", "/v2/hashtags/travelnotes/shareUrl", null).path("shareUrl").asText() + "?someone="));
    }

    /** My comments: one on an open card opens it at the comment; one on a card made secret is deleted. */
    @Test
    public void myCommentsOpenAndDelete() {
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        String me = AroundApplication.uniqueId();
        Server.user("comment-host");
        long open = Server.article("comment-host", "an open card to comment");
        long closing = Server.article("comment-host", "a card soon secret");
        // Both comments are posted by me through the API. Only then does the host make the second
        // card secret, so my comment sits on a card that is no longer open.
        Journeys.api(me, "POST", "/v2/articles/" + open + "/comments/latest", "{\"content\":\"my open comment\"}");
        Journeys.api(me, "POST", "/v2/articles/" + closing + "/comments/latest", "{\"content\":\"my hidden comment\"}");
        Journeys.api("comment-host", "PUT", "/v2/articles/" + closing, "{\"secret\":true}");
        host.tap(main.findViewById(R.id.rl_main_tab_me));
        host.run(1000);
        host.tap((View) Session.text(find(main, MyStoryFragment.class).getView().findViewById(R.id.tabs), "Comments").getParent());
        host.animate(1500); // the pager scrolls to the page as it is drawn
        RecyclerView comments = (RecyclerView) find(main, MyStoryCommentFragment.class).getView().findViewById(R.id.lv_articles);

        // Tapping the hidden comment gives a dialog. Confirming it must remove the comment both
        // from the list and from the server's list of my comments.
        host.tap(row(host, comments, "my hidden comment"));
        host.tap(((MessageDialog) ShadowDialog.getLatestDialog()).getPositiveButton());
        host.run(1500);
        assertEquals(null, Session.text(comments, "my hidden comment"));
        assertTrue(!Journeys.api(me, "GET", "/v2/users/me/comments", null).toString().contains("my hidden comment"));

        // The open comment leads to its card instead, and find must locate an
        // ArticleDetailFragment that is visible.
        host.tap(row(host, comments, "my open comment"));
        host.run(2000);
        assertTrue(find(main, ArticleDetailFragment.class).isVisible());
    }

    /** My bookmarks: the link of one is copied to share it, another is deleted. */
    @Test
    public void myBookmarksShareAndDelete() {
        AppHost host = new AppHost();
        MainActivity main = SignUp.toMain(host);
        String me = AroundApplication.uniqueId();
        Server.user("bookmark-host");
        long kept = Server.article("bookmark-host", "a bookmark to share");
        long dropped = Server.article("bookmark-host", "a bookmark to drop");
        // Both cards belong to another user and are bookmarked by me before the app shows the tab.
        Journeys.api(me, "POST", "/v2/articles/" + kept + "/bookmark", null);
        Journeys.api(me, "POST", "/v2/articles/" + dropped + "/bookmark", null);
        host.tap(main.findViewById(R.id.rl_main_tab_me));
        host.run(1000);
        host.tap((View) Session.text(find(main, MyStoryFragment.class).getView().findViewById(R.id.tabs), "Bookmarks").getParent());
        host.animate(1500); // the pager scrolls to the page as it is drawn
        RecyclerView marks = (RecyclerView) find(main, MyStoryBookmarkFragment.class).getView().findViewById(R.id.lv_articles);

        option(host, marks, "a bookmark to share");
        pick(host, main.getString(R.string.do_share));
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        // The copy URL label is found in the share dialog's window and tapped through its parent.
        host.tap((View) Session.text(share.getWindow().getDecorView(), main.getString(R.string.copy_url)).getParent());
        host.run(1000);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard only has to contain the article's share URL, so extra text around it is
        // allowed.
        assertTrue(String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()).contains(
                Journeys.api(me, "GET", "/v2/articles/" + kept + "/shareUrl", null).path("shareUrl").asText()));

        option(host, marks, "a bookmark to drop");
        // Unlike the story delete, no confirmation is tapped after this pick; the wait alone must
        // be enough for the row to go.
        pick(host, main.getString(R.string.do_delete_bookmark));
        host.run(1500);
        assertEquals(null, Session.text(marks, "a bookmark to drop"));
        String left = Journeys.api(me, "GET", "/v2/users/me/bookmarks", null).toString();
        // The server's list must keep the shared bookmark and lose the dropped one, checked on its
        // JSON text.
        assertTrue(left.contains("a bookmark to share") && !left.contains("a bookmark to drop"));
    }

    private static AroundPreferences preferences() {
        // Built anew on every call over the Robolectric application, so each read reflects what
        // the app last stored.
        return new AroundPreferences(RuntimeEnvironment.getApplication());
    }

    /** Picks an item of the menu dialog shown last, leaving the looper to the test. */
    private static void pickNow(String label) {
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(ViewIds.items);
        for (int i = 0; i < items.getCount(); i++) {
            if (label.equals(String.valueOf(items.getItemAtPosition(i)))) {
                // The first item whose string form equals the label is clicked with its position
                // as the id. The main looper is then idled so the click's work runs before
                // returning.
                items.performItemClick(items.getChildAt(i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // If no item matches, the test fails, naming the label that was missing.
        throw new AssertionError("no menu item " + label);
    }

    /** The fragment of that class shown somewhere in the main screen's tabs. */
    static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        // The queue starts with the activity's top-level fragments and is worked breadth first:
        // pop takes from the front and addAll appends children at the back.
        java.util.ArrayDeque<Fragment> todo = new java.util.ArrayDeque<>(main.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.pop();
            // The support fragment list can hold null slots, so those are skipped.
            if (f == null) {
                continue;
            }
            // A match without a view is passed over, so a fragment that is created but not drawn
            // is never returned; its children are still searched.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            // Only a fragment with a host is asked for its children; a detached one is skipped
            // along with its whole subtree.
            if (f.getHost() != null && f.getChildFragmentManager().getFragments() != null) {
                todo.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        // Running out of fragments fails the test, naming the wanted class.
        throw new AssertionError("no " + type.getSimpleName());
    }

    static long cherries(String uid) {
        // The balance is the user's empathyPoint field as the server reports it; asLong gives 0
        // when the field is missing.
        return Journeys.api(uid, "GET", "/v2/users", null).path("empathyPoint").asLong();
    }

    static JsonNode article(String uid, long id) {
        // Fetches the article as that user sees it. For a deleted article, the JSON holds an error
        // code instead of the story.
        return Journeys.api(uid, "GET", "/v2/articles/" + id, null);
    }

    /** Taps the option button of the row showing the text. */
    static void option(AppHost host, RecyclerView list, String text) {
        // The 300 wait lets the option menu dialog appear before pick reads the latest dialog.
        host.tap(row(host, list, text).findViewById(R.id.rl_option));
        host.run(300);
    }

    /** The row showing the text, scrolling the list to it as a person would. */
    static View row(AppHost host, RecyclerView list, String text) {
        // Scrolls one position at a time from the top and stops as soon as the text is bound on
        // screen. If the text never shows, it still hands over to AlarmJobsTest.row after the last
        // position.
        for (int i = 0; i < list.getAdapter().getItemCount() && Session.text(list, text) == null; i++) {
            list.scrollToPosition(i);
            host.run(100);
        }
        return AlarmJobsTest.row(list, text);
    }

    /** Picks the item with the label in the menu dialog shown last. */
    static void pick(AppHost host, String label) {
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(ViewIds.items);
        for (int i = 0; i < items.getCount(); i++) {
            if (label.equals(String.valueOf(items.getItemAtPosition(i)))) {
                // Unlike pickNow, the click carries the adapter's item id, and the wait goes
                // through host.run instead of idling the looper.
                items.performItemClick(items.getChildAt(i), i, items.getItemIdAtPosition(i));
                host.run(500);
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }
}
