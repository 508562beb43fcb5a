/*
 * Drives the app's write screen end to end under Robolectric. Each test signs up through
 * SignUp.toMain, opens ArticleWriteActivity with openWrite, works one of its pickers (background,
 * music, emotion, pictures, place, audio file or voice recording), posts with post, and checks the
 * result both on screen and in what the server returns through Journeys.api. One AppHost carries
 * every tap, wait and clock advance, and the helpers at the bottom share it. Tests that read
 * device media call DeviceMedia.install first, because install clears the stored rows, and they
 * grant permissions before opening the screens that check them.
 */
package com.privibex.app.around.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.host.AppHost;
import com.privibex.app.around.host.DeviceMedia;
import com.privibex.app.around.host.Journeys;
import com.privibex.app.around.host.Session;
import com.privibex.app.around.host.ShadowDeviceVisualizer;
import com.privibex.app.around.host.SignUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.ui.dialog.MessageDialog;
import app.ui.resources.ViewIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** The jobs of writing an article and its pickers, each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceVisualizer.class)
public class WriteJobsTest {
    /**
     * JUnit builds a new test instance for each test method, so every test starts with a fresh
     * AppHost.
     */
    private final AppHost host = new AppHost();

    @Test
    public void writeAndPostArticle_draftAutosaved_hashtagCompleted_emptyRefused_shownInFeed() {
        MainActivity main = SignUp.toMain(host);
        ArticleWriteActivity write = openWrite(main);
        int before = myArticles().size();
        // Text of only spaces: tapping post must leave the server's count at before, so the empty
        // article is refused.
        type(write, "   ");
        host.tap(write.findViewById(R.id.tv_post));
        assertEquals(before, myArticles().size());

        type(write, "first walk #zebrawalk");
        host.tap(write.findViewById(R.id.tv_post));
        // Posting returns to the main screen; waiting for it, up to 20 s, also waits for the
        // upload to finish.
        host.waitFor(MainActivity.class, 20000);
        assertEquals("first walk #zebrawalk", myArticles().get(0).path("content").asText());
        // The new article must be first both in the user's own list and in the general
        // /v2/articles list.
        assertEquals("first walk #zebrawalk", server("/v2/articles").get(0).path("content").asText());
        host.run(2000); // the main screen turns to the Me tab, whose Stories list shows the new card
        assertNotNull(Session.text(host.current().getWindow().getDecorView(), "first walk #zebrawalk"));

        write = openWrite((MainActivity) host.current());
        type(write, "second #zebra");
        // Waits past the write screen's autoCompleteInterval so the suggestion list for the
        // partial tag "#zebra" can fill; "#zebrawalk" is known from the first post.
        host.run(write.autoCompleteInterval + 1500);
        ListView tags = (ListView) write.findViewById(R.id.lv_hashtags);
        assertEquals(View.VISIBLE, write.findViewById(R.id.ll_hashtags).getVisibility());
        // Picking the first suggestion replaces "#zebra" with the full tag and adds a trailing
        // space, giving "second #zebrawalk ".
        tags.performItemClick(tags.getChildAt(0), 0, 0);
        assertEquals("second #zebrawalk ", text(write));
        // Leaving through the left button posts nothing; reopening the screen shows the same text,
        // so the draft was saved.
        host.tap(write.findViewById(R.id.left));
        write = openWrite(host.waitFor(MainActivity.class, 5000));
        assertEquals("second #zebrawalk ", text(write));
    }

    @Test
    public void pickBackground_postedWithIt() {
        ArticleWriteActivity write = openWrite(SignUp.toMain(host));
        host.tap(write.findViewById(R.id.tv_change_bg));
        BackgroundChoiceActivity choice = host.waitFor(BackgroundChoiceActivity.class, 5000);
        GridView grid = (GridView) choice.findViewById(R.id.gv_thumbnail);
        // Clicks grid position 2, the third cell.
        grid.performItemClick(grid.getChildAt(2), 2, grid.getItemIdAtPosition(2));
        write = host.waitFor(ArticleWriteActivity.class, 5000);
        // the grid shows the last background first
        String chosen = AroundApplication.getInstance().getBgList().get(grid.getCount() - 3).getPath();
        // The write screen keeps the chosen path in backgroundImagePath, and the post sends it as
        // background.image.
        assertEquals(chosen, write.backgroundImagePath);
        post(write, "under a chosen sky");
        assertEquals(chosen, myArticles().get(0).path("background").path("image").asText());
    }

    @Test
    public void attachMusicFoundBySearch_postedWithIt() {
        ArticleWriteActivity write = openWrite(SignUp.toMain(host));
        host.tap(write.findViewById(R.id.rl_music));
        MusicSearchActivity search = host.waitFor(MusicSearchActivity.class, 5000);
        ((EditText) search.findViewById(R.id.et_search_input)).setText("rain");
        // Gives the search for "rain" time to run and fill rv_items before a row is clicked.
        host.run(2500);
        clickItem(host, (RecyclerView) search.findViewById(R.id.rv_items), 0);
        write = host.waitFor(ArticleWriteActivity.class, 5000);
        assertEquals(View.VISIBLE, write.findViewById(R.id.tv_music_exist).getVisibility());
        post(write, "listening");
        assertEquals("Rainy Window", myArticles().get(0).path("attachment").path("music").path("trackName").asText());
    }

    @Test
    public void emotionSearchPick_andCreateNewEmotionWithIconAndCherryCost() {
        ArticleWriteActivity write = openWrite(SignUp.toMain(host));
        host.tap(write.findViewById(R.id.tv_emotion));
        EmotionSearchActivity search = host.waitFor(EmotionSearchActivity.class, 5000);
        ((EditText) search.findViewById(R.id.et_search_input)).setText("sleepy");
        host.run(2500);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.rv_items);
        // The add-new entry sits in the last row of the results, so its rl_add button opens the
        // emoticon choice.
        host.tap(list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1).findViewById(R.id.rl_add));
        EmoticonChoiceActivity choice = host.waitFor(EmoticonChoiceActivity.class, 5000);
        GridView icons = (GridView) choice.findViewById(R.id.gv_emoticon);
        // Polls up to 50 times 100 ms, 5 s in all, until the icon grid has laid out children.
        for (int i = 0; i < 50 && icons.getChildCount() == 0; i++) {
            host.run(100);
        }
        icons.performItemClick(null, icons.getCount() - 1, 0); // an icon of the newest emoticon font
        // Choosing an icon opens a MessageDialog that asks to pay for the new emotion.
        MessageDialog confirm = (MessageDialog) ShadowDialog.getLatestDialog();
        int cost = AroundApplication.config().getCherry_consumption().getEmotion_creation();
        // The dialog shows the configured emotion_creation cost from the app's config.
        assertEquals(String.valueOf(cost), ((TextView) confirm.findViewById(R.id.tv_need_cherry)).getText().toString());
        // The user's empathyPoint is read before confirming; after confirming it must have dropped
        // by exactly cost.
        int before = server("/v2/users").path("empathyPoint").asInt();
        host.tap(confirm.getPositiveButton());
        search = host.waitFor(EmotionSearchActivity.class, 5000);
        assertEquals(before - cost, server("/v2/users").path("empathyPoint").asInt());
        host.run(500);
        // Position 0 of the results now holds the newly created "sleepy" emotion; tapping its
        // content picks it for the article.
        host.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content));
        write = host.waitFor(ArticleWriteActivity.class, 5000);
        assertEquals("sleepy", ((TextView) write.findViewById(R.id.tv_info_emotion)).getText().toString());
        post(write, "so tired");
        assertEquals("sleepy", myArticles().get(0).path("emotion").path("name").asText());
    }

    @Test
    public void attachPicturesFromAlbums_upToTen_uploadedWithArticle() {
        DeviceMedia.install();
        // Ids 1 to 9 go to Camera, then 10 (red) and 11 (green) to Trips. The media store returns
        // rows newest first, so the grid reads 11, 10, then 9 down to 1.
        for (int i = 0; i < 9; i++) {
            DeviceMedia.addPicture("Camera", Color.rgb(20 * i, 80, 160));
        }
        DeviceMedia.addPicture("Trips", Color.RED);
        DeviceMedia.addPicture("Trips", Color.GREEN);
        ImagePickerActivity picker = openPicker();
        GridView grid = (GridView) picker.findViewById(R.id.gv_images);
        for (int i = 0; i < 9; i++) {
            grid.performItemClick(null, 2 + i, 0); // the nine Camera pictures, behind the two newer Trips ones
        }
        // The top bar opens the album list in rv_folders.
        host.tap(picker.findViewById(R.id.rl_top));
        RecyclerView albums = (RecyclerView) picker.findViewById(R.id.rv_folders);
        host.run(500);
        int trips = 0;
        // Finds the Trips album by name in picker.folders instead of assuming its position in the
        // list.
        while (!"Trips".equals(picker.folders.get(trips).name)) {
            trips++;
        }
        clickItem(host, albums, trips);
        assertEquals("Trips", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        // Nine are chosen; the first Trips picture makes ten.
        grid.performItemClick(null, 0, 0);
        // An eleventh pick is refused with the image_max_message toast, formatted with the limit
        // 10.
        grid.performItemClick(null, 1, 0);
        assertEquals(String.format(picker.getString(R.string.image_max_message), 10), ShadowToast.getTextOfLatestToast());
        host.tap(picker.findViewById(R.id.tv_complete));
        ArticleWriteActivity write = host.waitFor(ArticleWriteActivity.class, 5000);
        // The write screen's counter shows the ten chosen pictures.
        assertEquals("10", ((TextView) write.findViewById(R.id.tv_image_picker_count)).getText().toString());
        post(write, "ten pictures");
        JsonNode article = myArticles().get(0);
        assertEquals("ten pictures", article.path("content").asText());
        assertEquals(10, article.path("attachment").path("pictures").size());
    }

    /** A picture in no album (at the storage's root) is among all pictures, and so are the older ones after it. */
    @Test
    public void pictureWithNoAlbumAmongAllPictures() {
        DeviceMedia.install();
        DeviceMedia.addPicture("Camera", Color.BLUE);
        // A null album leaves BUCKET_DISPLAY_NAME null in this row, the picture with no album.
        DeviceMedia.addPicture(null, Color.RED);
        DeviceMedia.addPicture("Trips", Color.GREEN);
        ImagePickerActivity picker = openPicker();
        // All three pictures show: the newest from Trips, the one with no album, and the older
        // Camera one after it.
        assertEquals(3, ((GridView) picker.findViewById(R.id.gv_images)).getAdapter().getCount());
    }

    /** A picture the camera took sideways (the media store notes it turned 90 degrees) is uploaded upright. */
    @Test
    public void sidewaysPictureUploadedUpright() throws Exception {
        DeviceMedia.install();
        // The 90 is stored as the row's ORIENTATION; the file itself is written 64 wide and 48
        // high.
        DeviceMedia.addPicture("Camera", Color.BLUE, 90);
        ImagePickerActivity picker = openPicker();
        ((GridView) picker.findViewById(R.id.gv_images)).performItemClick(null, 0, 0);
        host.tap(picker.findViewById(R.id.tv_complete));
        post(host.waitFor(ArticleWriteActivity.class, 5000), "sideways");
        String picture = myArticles().get(0).path("attachment").path("pictures").get(0).path("picture").asText();
        // Fetches the uploaded file from the URL the server recorded for the first picture.
        try (InputStream in = new URL(picture).openStream()) {
            // A 90 degree turn swaps the sides, so an upright upload decodes 48 wide and 64 high.
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            assertEquals(48, uploaded.getWidth()); // taken 64 wide and 48 high
            assertEquals(64, uploaded.getHeight());
        }
    }

    /** With the storage permissions granted, opens the write screen and its album picker. */
    private ImagePickerActivity openPicker() {
        // Grants storage access before the write screen opens, so the picker can read the media
        // store without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArticleWriteActivity write = openWrite(SignUp.toMain(host));
        host.tap(write.findViewById(R.id.rl_image_picker));
        ImagePickerActivity picker = host.waitFor(ImagePickerActivity.class, 5000);
        // Gives the picker 1 s to query the media store and fill its grid.
        host.run(1000);
        return picker;
    }

    @Test
    public void pickPlaceBySearch_withGpsOffGuideFirst() {
        // Turns both the GPS and network providers off so the place screen shows its GPS-off
        // guide.
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(gps).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ArticleWriteActivity write = openWrite(SignUp.toMain(host));
        host.tap(write.findViewById(R.id.rl_location));
        PlaceSearchActivity places = host.waitFor(PlaceSearchActivity.class, 5000);
        assertEquals(View.VISIBLE, places.findViewById(R.id.gps_off_guide).getVisibility());
        // With GPS off, tapping the distance row opens a dialog titled place_gps_off_title.
        host.tap(places.findViewById(R.id.rl_location_distance));
        assertEquals(places.getString(R.string.place_gps_off_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.title)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        host.tap(places.findViewById(R.id.rl_top));

        // Turns GPS on and feeds a fix at 37.5550, 126.9700 so the second visit finds a location
        // and hides the guide.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5550);
        here.setLongitude(126.9700);
        here.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(here);
        write = host.waitFor(ArticleWriteActivity.class, 5000);
        host.tap(write.findViewById(R.id.rl_location));
        places = host.waitFor(PlaceSearchActivity.class, 5000);
        host.run(1500);
        assertEquals(View.GONE, places.findViewById(R.id.gps_off_guide).getVisibility());
        ((EditText) places.findViewById(R.id.et_search_input)).setText("Station");
        host.run(2500);
        clickItem(host, (RecyclerView) places.findViewById(R.id.rv_items), 0);
        write = host.waitFor(ArticleWriteActivity.class, 5000);
        assertEquals("Seoul Station", ((TextView) write.findViewById(R.id.tv_location_info)).getText().toString());
        post(write, "at the station");
        assertEquals("place-seoul-station", myArticles().get(0).path("place").path("placeId").asText());
    }

    @Test
    public void attachAudioFile_tooShortLongBigRefused_uploadedAndTranscoded() {
        DeviceMedia.install();
        // Rows come back newest first, so the list reads big (0), long (1), short (2), song (3).
        String song = DeviceMedia.addAudio("song", 40000, 30000);
        DeviceMedia.addAudio("short", 4000, 2000);
        DeviceMedia.addAudio("long", 40000, 61000);
        DeviceMedia.addAudio("big", 10 * 1024 * 1024, 30000);
        // Gives the shadow MediaPlayer the song's 30000 ms duration and a 10 ms preparation delay,
        // so opening that file succeeds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(song)),
                new ShadowMediaPlayer.MediaInfo(30000, 10));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArticleWriteActivity write = openWrite(SignUp.toMain(host));
        host.tap(write.findViewById(R.id.rl_record));
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(ViewIds.items);
        // Item 1 of the record dialog is the audio-file choice; item 0, used in the voice test, is
        // recording.
        choices.performItemClick(null, 1, 0);
        AudioFilePickerActivity picker = host.waitFor(AudioFilePickerActivity.class, 5000);
        MessageDialog warning = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(picker.getString(R.string.audio_file_upload_warning_title), ((TextView) warning.findViewById(ViewIds.title)).getText().toString());
        // Accepting the upload warning shows the file list.
        host.tap(warning.getPositiveButton());
        RecyclerView files = (RecyclerView) picker.findViewById(R.id.rv_items);
        clickItem(host, files, 0);
        // big is 10 MiB, refused with failed_max_size_message formatted with 10.
        assertEquals(String.format(picker.getString(R.string.failed_max_size_message), 10), ShadowToast.getTextOfLatestToast());
        clickItem(host, files, 1);
        // long runs 61000 ms, refused with failed_max_duration_message formatted with 1 and 60.
        assertEquals(String.format(picker.getString(R.string.failed_max_duration_message), 1, 60), ShadowToast.getTextOfLatestToast());
        clickItem(host, files, 2);
        // short runs 2000 ms, refused with failed_min_duration_message.
        assertEquals(picker.getString(R.string.failed_min_duration_message), ShadowToast.getTextOfLatestToast());
        // song is 40000 bytes and 30000 ms, so it is accepted and the picker returns to the write
        // screen.
        clickItem(host, files, 3);
        write = host.waitFor(ArticleWriteActivity.class, 5000);
        assertEquals(View.VISIBLE, write.findViewById(R.id.tv_record_exist).getVisibility());
        type(write, "my song");
        host.tap(write.findViewById(R.id.tv_post));
        // Posting waits up to 30 s, covering the transcode and the upload.
        host.waitFor(MainActivity.class, 30000);
        JsonNode voice = myArticles().get(0).path("attachment").path("voice");
        assertEquals(30000, voice.path("duration").asLong());
        // The voice URL must lie under the around.server system property's /files/ path, so the
        // file was uploaded to the server.
        assertTrue(voice.path("voice").asText().startsWith(System.getProperty("around.server") + "/files/"));
    }

    @Test
    public void attachVoiceRecording_recordPlayRedo_uploadedAfterTranscode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArticleWriteActivity write = openWrite(SignUp.toMain(host));
        host.tap(write.findViewById(R.id.rl_record));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(ViewIds.items)).performItemClick(null, 0, 0);
        // no soft keyboard shows here, so the keyboard-height probe gives up after 10 s and the recorder opens
        VoiceRecordActivity voice = host.waitFor(VoiceRecordActivity.class, 15000);
        // The take is around.mp4 in the external cache dir when there is one, otherwise in the
        // internal cache dir.
        File take = new File(voice.getExternalCacheDir() != null ? voice.getExternalCacheDir() : voice.getCacheDir(), "around.mp4");
        TextView icon = (TextView) voice.findViewById(R.id.tv_record_icon);
        // One button cycles the take: first tap records (stop icon), second stops (play icon),
        // third plays, fourth stops.
        host.tap(voice.findViewById(R.id.rl_record_button));
        assertEquals(voice.getString(R.string.fa_stop), icon.getText().toString());
        host.run(4000); // takes of 3 s or less are refused
        host.tap(voice.findViewById(R.id.rl_record_button));
        assertEquals(voice.getString(R.string.fa_play), icon.getText().toString());
        // Registers the take's path with a 4000 ms duration so the shadow MediaPlayer can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(take.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        host.tap(voice.findViewById(R.id.rl_record_button));
        assertEquals(voice.getString(R.string.fa_stop), icon.getText().toString());
        host.tap(voice.findViewById(R.id.rl_record_button));
        assertEquals(voice.getString(R.string.fa_play), icon.getText().toString());

        // rl_re starts the take over.
        host.tap(voice.findViewById(R.id.rl_re));
        // the microphone's encoder writes the take; ShadowMediaRecorder writes nothing, so the host does
        try (FileOutputStream out = new FileOutputStream(take, true)) {
            out.write(new byte[2048]);
        }
        host.run(4500);
        host.tap(voice.findViewById(R.id.rl_record_button));
        host.tap(voice.findViewById(R.id.rl_post));
        write = host.waitFor(ArticleWriteActivity.class, 30000);
        assertEquals(View.VISIBLE, write.findViewById(R.id.tv_record_exist).getVisibility());
        type(write, "my voice");
        host.tap(write.findViewById(R.id.tv_post));
        host.waitFor(MainActivity.class, 30000);
        JsonNode article = myArticles().get(0);
        assertEquals("my voice", article.path("content").asText());
        assertTrue(article.path("attachment").path("voice").path("duration").asLong() > 3500);
    }

    @Test
    public void editOwnArticle_fromMyStories_saved() {
        post(openWrite(SignUp.toMain(host)), "before the edit");
        host.run(2000); // the main screen turns to the Me tab, whose Stories list shows the new card
        View card = Session.text(host.current().getWindow().getDecorView(), "before the edit");
        // Climbs from the matched text view to the card root, the RecyclerView's direct child,
        // where rl_option lives.
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        // a public card can be locked or deleted; a locked one that nobody reacted to can be edited
        host.tap(card.findViewById(R.id.rl_option));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(ViewIds.items)).performItemClick(null, 0, 0);
        host.run(1500);
        assertTrue(myArticles().get(0).path("secret").asBoolean());
        host.tap(card.findViewById(R.id.rl_option));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(ViewIds.items)).performItemClick(null, 1, 0);
        ArticleWriteActivity write = host.waitFor(ArticleWriteActivity.class, 5000);
        assertEquals("before the edit", text(write));
        post(write, "after the edit");
        assertEquals("after the edit", myArticles().get(0).path("content").asText());
    }

    /**
     * Types the text, taps post and waits up to 20 s for the main screen; callers then read
     * myArticles().get(0) as the new article.
     */
    void post(ArticleWriteActivity write, String text) {
        type(write, text);
        host.tap(write.findViewById(R.id.tv_post));
        host.waitFor(MainActivity.class, 20000);
    }

    static void clickItem(AppHost host, RecyclerView list, int position) {
        // Scrolls first because findViewHolderForAdapterPosition returns null for a row that is
        // not laid out.
        list.scrollToPosition(position); // as a person scrolls to the row
        host.run(100);
        host.tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    ArticleWriteActivity openWrite(MainActivity main) {
        // Opens the write screen from the main screen's write tab, allowing 10 s for it to start.
        host.tap(main.findViewById(R.id.rl_main_tab_write));
        return host.waitFor(ArticleWriteActivity.class, 10000);
    }

    static void type(ArticleWriteActivity write, String text) {
        EditText input = (EditText) write.findViewById(R.id.et_input);
        input.setText(text);
        // Puts the cursor at the end, where typing would leave it.
        input.setSelection(text.length());
    }

    static String text(ArticleWriteActivity write) {
        return ((EditText) write.findViewById(R.id.et_input)).getText().toString();
    }

    /** The signed-up user's own articles as the server holds them, newest first. */
    static JsonNode myArticles() {
        // The articles sit in the response's items array; path gives a missing node, not null,
        // when it is absent.
        return server("/v2/users/me/articles").path("items");
    }

    static JsonNode server(String path) {
        // A plain GET with no body; the JSON it returns is read with path calls.
        return Journeys.api("GET", path, null);
    }
}
