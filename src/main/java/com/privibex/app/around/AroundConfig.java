/*
 * Holds the app's settings: server and web URLs, keys, image and blur sizes, lock timings, folder
 * and file names, and enums naming activities and preference keys. The router, config and API URLs
 * pass through onServer while the class initializes, so one system property can point them at
 * another server, while the other URLs are fixed. A few static fields are not final and can change
 * at run time, such as TAG, SERVER_URI and the admin coordinates.
 */
package com.privibex.app.around;

public class AroundConfig {
    public static final boolean TEST_MODE = false;

    public static final String GA_KEY = "YOUR_GA_KEY";
    /**
     * The one server setting: the system property around.server (scheme, host and port with no
     * trailing slash, e.g. http://127.0.0.1:8080). When it is set, SERVER_URI, the router and
     * config URLs and every absolute URL passed through onServer go to that server with their
     * paths kept. When it is unset, every URL stays as written here.
     */
    public static final String SERVER_SETTING = System.getProperty("around.server");
    /**
     * Static fields initialize in declaration order, so SERVER_SETTING must stay above these
     * calls. If it were moved below them, it would still be null here and every URL would be left
     * as written.
     */
    public static final String ROUTER_URL = onServer("http://router.example/around");
    public static final String CONFIG_URL = onServer("http://router.example/around-config");
    public static final String AROUND_PAGE_URL = onServer("http://router.example/around-fbpage-latest-id");
    public static final String CONFIG_STAGE_URL = onServer("http://router.example/around-config-stage");
    /**
     * These three do not pass through onServer and keep their hosts whatever SERVER_SETTING holds.
     */
    public static final String POST_CARD_URI = "http://post.home.example";
    public static final String MEDIUM_URI = "https://medium.com/example-story";
    public static final String AROUND_HOMEPAGE = "http://home.example";

    public static String TAG = "AROUND";
    public static final String PUSH_PROJECT_ID = "YOUR_PUSH_PROJECT_ID";

    public static String SERVER_URI = onServer("https://api.example");

    /**
     * Swaps the scheme, host and port of an absolute URL for SERVER_SETTING and keeps the path and
     * query, so "https://router.example/app" becomes "http://127.0.0.1:8080/app". Relative URLs,
     * and every URL while the setting is unset, are returned unchanged.
     */
    public static String onServer(String url) {
        // An empty property counts as unset, so giving around.server an empty value leaves every
        // URL untouched.
        if (SERVER_SETTING == null || SERVER_SETTING.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return SERVER_SETTING + (path < 0 ? "" : url.substring(path));
    }

    public static final float CONTENT_HEIGHT_RATIO = 0.72f;
    public static final int START_USER_ICON = 0xE000;

    /**
     * These evaluate to 192 and 128.
     */
    public static final int THUMBNAIL_SIZE = 64 * 3;
    public static final int THUMBNAIL_SMALL_SIZE = 64 * 2;
    public static final int IMAGE_MAX_WIDTH = 2048;
    public static final int IMAGE_MAX_HEIGHT = 2048;
    public static final float ADJUST_LINE_MAGIC_VALUE = 0.07f;
    public static final int SOUND_PLAYER_BLUR_RADIUS = 25;
    public static final int CARD_BG_BLUR_RADIUS = 16;

    /**
     * Evaluates to 180000.
     */
    public static final int ARTICLE_UNLOCK_INTERVAL = 1000 * 60 * 3;
    public static final int POSTCARD_ZOOM_COUNT = 3;
    public static final long MAX_LOCK_DURATION = 10000;

    /**
     * These are boxed Doubles, so null can stand for no admin location, and both start unset.
     */
    public static Double ADMIN_LOCATION_LATITUDE = null;
    public static Double ADMIN_LOCATION_LONGITUDE = null;

    public static final String AROUND_IMAGE_FOLDER = "AROUND";
    public static final String AROUND_FOLDER = "around";
    public static final String AROUND_VOICE_FILE = "around.mp4";


    public static enum ActivityName {
        SearchSettingActivity,
        SettingsActivity,
        LoungeDetailActivity,
        PostCardDetailActivity,
        ArticleWriteActivityFromMain,
        ArticleWriteActivityFromSearch,
        ArticleWriteActivityFromMeTag,
        ImagePickerActivity,
        ThumbnailChoiceActivity,
        LoungeCommentActivity,
        SubCommentActivity,
        MyAccountActivity,

        InviteActivity,

        PickFromAlbumFromMe,
        PickFromCameraFromMe,

        CropFromCameraFromMe,
        PlaceActivity, HashtagSearchActivity, EmotionSearchActivity, EmoticonChoiceActivity,
        ChartActivityFromMe, VoiceRecordActivity, AudioFilePickerActivity, SearchMusicActivity
    }

    /**
     * Callers store values under name(), as LocationUpdateListener does for KEY_LOCATION_LATITUDE.
     * Renaming a constant therefore changes the saved key and loses values stored under the old
     * name. Deprecated entries are still declared and still resolve.
     */
    public static enum PreferenceKey {
        KEY_UPDATE_TIME, KEY_UPDATE_VERSION, KEY_REGISTRATION_ID,
        KEY_APP_VERSION, KEY_DEVICE_OS_VERSION, KEY_DEVICE_APP_VERSION, KEY_SETTINGS_PUSH_NOTIFY_VIBRATION,
        KEY_SETTINGS_PUSH_NOTIFY_VIBRATION_BAN,
        KEY_NOTIFICATION_COUNT, KEY_APP_BADGE_COUNT,
        KEY_LATITUDE, KEY_LONGITUDE, KEY_ACCEPTED_REVIEW, KEY_EMAIL,
        KEY_PASS_CARD_FULL_COUNT,
        KEY_MY_HISTORY_TYPE, KEY_SHOW_DISTANCE_TIP,
        KEY_SHOW_UNKNOWN_DISTANCE_TIP, KEY_NOTICE_ID,
        KEY_POST_CONTENT, KEY_MYSTORY_TITLE, KEY_MYSTORY_COVER_PATH, KEY_MYSTORY_UNLOCK_HINT
        ,KEY_MYSTORY_ARTICLE_OPTION_TIP
        ,KEY_MYSTORY_ARTICLE_OPTION_TOP_TIP,KEY_CLOSE_MESSAGE,KEY_POSTCARD_LATEST_TIME, KEY_AROUND_PAGE_LATEST_TIME,KEY_AROUND_STORY_LATEST_TITLE,
                KEY_ARTICLE_UNLOCK_LATEST_TIME,KEY_ARTICLE_LOCK,KEY_GPS_DIALOG,KEY_POSTCARD_ZOOM,KEY_TIP_MAIN_CATEGORY,KEY_TIP_SUB_COMMENT,KEY_TIP_COMMENT,KEY_TIP_ARTICLE_PASS,KEY_TIP_POSTCARD, KEY_LEFT_MENU_RECOMMENDATION_OPEN, KEY_LEFT_MENU_FAVORITE_HASHTAG_OPEN
        ,KEY_MENU_POSTCARD_BADGE
                ,KEY_NEAR_ARTICLE_DISTANCE,KEY_NEAR_ARTICLE_WARNING,KEY_MY_ARTICLE_COMMENT_WARNING, KEY_EMOTION_EMOTICON_VERSION, KEY_LOCATION_LATITUDE, KEY_LOCATION_LONGITUDE
                , KEY_VIB_BAN_START_HOUR, KEY_VIB_BAN_START_MINUTE, KEY_VIB_BAN_END_HOUR, KEY_VIB_BAN_END_MINUTE
        ,KEY_MAIN_ARTICLE_REWIND_BUTTON_CLICK
        ,KEY_SETTINGS_CS_BUTTON
        ,KEY_SEARCHED_ARTICLE_SOMEONE_HASHTAG_TIP
        ,KEY_SEARCHED_SOMEONE_ARTICLE_FAVORITE_TIP
        ,KEY_ARTICLE_MULTI_PAGE_TIP
        ,KEY_ARTICLE_SWIPE_TIP
        ,@Deprecated KEY_FIRST_VISIT, @Deprecated KEY_SETTINGS_ARTICLE_REWIND, @Deprecated KEY_WRITE_COUNT
        ,@Deprecated KEY_CACHE_SEARCH_VERSION, @Deprecated KEY_CACHE_SEARCH_ARTICLE, @Deprecated KEY_CACHE_SEARCH_HASHTAG, @Deprecated KEY_CACHE_SEARCH_PLACE
        ,@Deprecated KEY_LEFT_MENU_FAVORITE_HASHTAG_BADGE, @Deprecated KEY_MENU_HASHTAG_BADGE, @Deprecated KEY_MENU_PLACE_BADGE
        ,@Deprecated KEY_PASS_ARTICLE_ID
    }


}
