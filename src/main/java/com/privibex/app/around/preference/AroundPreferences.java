package com.privibex.app.around.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed getters and setters over the private "around_preference" file. Each key is an enum
 * constant's name(), so stored data depends on those names, not on their order. Unlike
 * BasePreferences, nothing here catches a ClassCastException when a key holds a different type.
 */
public class AroundPreferences {
    /**
     * Static, so all instances share whichever handle the most recent constructor stored. Calling
     * any method before the first construction throws NullPointerException.
     */
    private static SharedPreferences preferences;

    public AroundPreferences(Context context) {
        // Each construction overwrites the shared field. Android returns one SharedPreferences
        // object per file name, so instances created earlier keep working on the same data.
        preferences = context.getSharedPreferences("around_preference", Context.MODE_PRIVATE);
    }

    public void clear() {
        // Removes every key in the file, including the per-user outer-time entries and values
        // under deprecated names. apply() updates memory at once and writes to disk in the
        // background.
        preferences.edit().clear().apply();
    }

    /**
     * Only name() is used as a key, so constants may be reordered freely. Renaming one hides any
     * value already saved under the old name.
     */
    public enum AroundPreferenceKey {
        KEY_UPDATE_TIME,
        KEY_UPDATE_VERSION,
        KEY_REGISTRATION_ID,                                // GCM 등록 ID
        KEY_APP_VERSION,                                    // 앱 버전명 (APP_VERSION)
        KEY_DEVICE_OS_VERSION,                              // OS 버전명 (DEVICE_OS_VERSION)
        KEY_DEVICE_APP_VERSION,                             // 앱 버전명 (DEVICE_APP_VERSION)

        KEY_SETTINGS_PUSH_NOTIFY_VIBRATION,                 // 푸시 알림 진동 설정
        KEY_SETTINGS_PUSH_NOTIFY_VIBRATION_BAN,             // 푸시 알림 진동 금지시간 설정

        KEY_NOTIFICATION_COUNT,
        KEY_APP_BADGE_COUNT,                                // 설정된 앱뱃지 카운트

        KEY_LATITUDE,
        KEY_LONGITUDE,
        KEY_ACCEPTED_REVIEW,     //마켓 평가를 했거나 안함을 눌렀는지 여부.
        KEY_EMAIL,
        KEY_PASS_CARD_FULL_COUNT,
        KEY_MY_HISTORY_TYPE,
        KEY_SHOW_DISTANCE_TIP,
        KEY_SHOW_UNKNOWN_DISTANCE_TIP,

        KEY_NOTICE_ID,
        KEY_POST_CONTENT,           //글 쓰고 있는 내용.
        KEY_MYSTORY_TITLE,
        KEY_MYSTORY_COVER_PATH,
        KEY_MYSTORY_COVER_SIGNATURE,
        KEY_MYSTORY_UNLOCK_HINT,
        KEY_MYSTORY_ARTICLE_OPTION_TIP,             //내가 아티클을 작성 한 후, 등록 팁.
        KEY_MYSTORY_ARTICLE_OPTION_TOP_TIP,         //내가 쓴 게시글, 내가 쓴 해시태그 상단고정 팁.

        KEY_CLOSE_MESSAGE,          //닫기 버튼을 눌렀을때 메세지를 저장해 놓는다.
        KEY_POSTCARD_LATEST_TIME,
        KEY_AROUND_PAGE_LATEST_TIME,
        KEY_AROUND_STORY_LATEST_TITLE,
        KEY_ARTICLE_UNLOCK_LATEST_TIME,
        KEY_ARTICLE_LOCK,
        KEY_GPS_DIALOG,

        KEY_POSTCARD_ZOOM,
        KEY_TIP_MAIN_CATEGORY,
        KEY_TIP_SUB_COMMENT,
        KEY_TIP_COMMENT,
        KEY_TIP_ARTICLE_PASS,                       // 패스를 할 수 있다는 팁
        KEY_TIP_POSTCARD,

        KEY_LEFT_MENU_RECOMMENDATION_OPEN,
        KEY_LEFT_MENU_FAVORITE_HASHTAG_OPEN,

        KEY_MENU_POSTCARD_BADGE,

        // 세팅
        KEY_NEAR_ARTICLE_DISTANCE,          // 근처 소식 거리 설정
        KEY_NEAR_ARTICLE_WARNING,           // 근처 소식 이 안 받아지는 경고 화면

        KEY_MY_ARTICLE_COMMENT_WARNING,     // 댓글창 내 글 선택시 보여지는 경고 화면

        KEY_EMOTION_EMOTICON_VERSION,       // 감성 이모티콘 버전

        KEY_LOCATION_LATITUDE,
        KEY_LOCATION_LONGITUDE,
        KEY_VIB_BAN_START_HOUR,
        KEY_VIB_BAN_START_MINUTE,
        KEY_VIB_BAN_END_HOUR,
        KEY_VIB_BAN_END_MINUTE,

        KEY_MAIN_ARTICLE_REWIND_BUTTON_CLICK,

        KEY_SETTINGS_CS_BUTTON,
        KEY_SEARCHED_ARTICLE_SOMEONE_HASHTAG_TIP,                        // 타인의 글에서 해시태그를 클릭했을때
        KEY_SEARCHED_SOMEONE_ARTICLE_FAVORITE_TIP,            // 타인의 글을 조회 했을때
        KEY_SEARCHED_HASHTAG_ARTICLE_UNLOCK_TIP,                            // 타인의 해시태그 글 자세히 보기 눌렀을때

        KEY_ME_WRITE_ARTICLE_TIP,            // 새로운 글 작성 눌렀을때
        KEY_ME_WRITE_HASHTAG_TIP,           // 해시태그 문장 작성 눌렀을때
        KEY_AUDIO_FILE_UPLOAD_WARNING,      // 오디오 파일 업로드 경고 화면
        KEY_DISCOVERY_MORE_BUTTON,          // 헤시태그 유저 많이 보기 버튼

        KEY_ARTICLE_MULTI_PAGE_TIP,         // 글 여러개 PASS했을때 메세지

        KEY_LEFT_MENU_OUTER_TIME,

        /**
         * Removing a constant does not delete data stored under its name. Only clear() or an
         * editor remove() does that.
         */
        @Deprecated KEY_FIRST_VISIT,
        @Deprecated KEY_SETTINGS_ARTICLE_REWIND,
        @Deprecated KEY_WRITE_COUNT,
        @Deprecated KEY_CACHE_SEARCH_VERSION,
        @Deprecated KEY_CACHE_SEARCH_ARTICLE,
        @Deprecated KEY_CACHE_SEARCH_HASHTAG,
        @Deprecated KEY_CACHE_SEARCH_PLACE,
        @Deprecated KEY_LEFT_MENU_FAVORITE_HASHTAG_BADGE,
        @Deprecated KEY_MENU_HASHTAG_BADGE,
        @Deprecated KEY_MENU_PLACE_BADGE,
        @Deprecated KEY_PASS_ARTICLE_ID,
        @Deprecated KEY_ARTICLE_SWIPE_TIP,
    }

    public long getMenuPostcardBadge(long defaultValue) {
        // Stored as a long. Writing this key with putInt makes later getLong calls throw
        // ClassCastException, so get and put must stay on the same type.
        return preferences.getLong(AroundPreferenceKey.KEY_MENU_POSTCARD_BADGE.name(), defaultValue);
    }

    public void putMenuPostcardBadge(long value) {
        preferences.edit().putLong(AroundPreferenceKey.KEY_MENU_POSTCARD_BADGE.name(), value).apply();
    }

    //COMMENT------------------------------- 좌측 메뉴 추천 콘텐츠 오픈 유지 설정 -------------------------------------- START
    public boolean getLeftMenuRecommendationOpen(boolean defaultValue) {
        // defaultValue is returned while the key has never been saved or after clear().
        return preferences.getBoolean(AroundPreferenceKey.KEY_LEFT_MENU_RECOMMENDATION_OPEN.name(), defaultValue);
    }

    public void putLeftMenuRecommendationOpen(boolean value) {
        preferences.edit().putBoolean(AroundPreferenceKey.KEY_LEFT_MENU_RECOMMENDATION_OPEN.name(), value).apply();
    }
    //COMMENT------------------------------- 좌측 메뉴 추천 콘텐츠 오픈 유지 설정 -------------------------------------- END

    //COMMENT------------------------------- 좌측 메뉴 관심 해시태그 오픈 유지 설정 ---------------------------------- START
    public boolean getLeftMenuFavoriteHashtagOpen(boolean defaultValue) {
        return preferences.getBoolean(AroundPreferenceKey.KEY_LEFT_MENU_FAVORITE_HASHTAG_OPEN.name(), defaultValue);
    }

    public void putLeftMenuFavoriteHashtagOpen(boolean value) {
        preferences.edit().putBoolean(AroundPreferenceKey.KEY_LEFT_MENU_FAVORITE_HASHTAG_OPEN.name(), value).apply();
    }
    //COMMENT------------------------------- 좌측 메뉴 관심 해시태그 오픈 유지 설정 ------------------------------------ END

    //COMMENT------------------------------- 현재 접속 유저에 따른 외부 콘텐츠 보여주기 시간 설정 ------------------------ START
    public long getLeftMenuOuterTime(String userId, long defaultValue) {
        // Per-user key with no separator: user "42" reads "KEY_LEFT_MENU_OUTER_TIME42". A null
        // userId becomes the text "null", so every null-id call shares one entry.
        String key = AroundPreferenceKey.KEY_LEFT_MENU_OUTER_TIME.name() + userId;
        return preferences.getLong(key, defaultValue);
    }

    public void putLeftMenuOuterTime(String userId, long value) {
        // Must build the key exactly as the getter does, or the stored value is never read back.
        String key = AroundPreferenceKey.KEY_LEFT_MENU_OUTER_TIME.name() + userId;
        preferences.edit().putLong(key, value).apply();
    }
    //COMMENT------------------------------- 현재 접속 유저에 따른 외부 콘텐츠 보여주기 시간 설정 ------------------------- END

    //COMMENT------------------------------- 근처 소식 설정 시 다이얼로그 설정 --------------------------------------  START
    public boolean getNearArticleWarning(boolean defaultValue) {
        return preferences.getBoolean(AroundPreferenceKey.KEY_NEAR_ARTICLE_WARNING.name(), defaultValue);
    }

    public void putNearArticleWarning(boolean value) {
        preferences.edit().putBoolean(AroundPreferenceKey.KEY_NEAR_ARTICLE_WARNING.name(), value).apply();
    }
    //COMMENT------------------------------- 근처 소식 설정 시 다이얼로그 설정 --------------------------------------- END

    //COMMENT------------------------------- 근처 소식 거리 설정 ---------------------------------------------------- START
    public int getNearArticleDistance(int defaultValue) {
        // Stored as an int, unlike the long-valued time and id keys. Keep the getter and setter on
        // the same type.
        return preferences.getInt(AroundPreferenceKey.KEY_NEAR_ARTICLE_DISTANCE.name(), defaultValue);
    }

    public void putNearArticleDistance(int value) {
        preferences.edit().putInt(AroundPreferenceKey.KEY_NEAR_ARTICLE_DISTANCE.name(), value).apply();
    }
    //COMMENT------------------------------- 근처 소식 거리 설정 ----------------------------------------------------- END

    //COMMENT------------------------------- 타인의 글을 조회 했을때 TIP 설정 --------------------------------------- START
    public boolean getSearchedSomeoneArticleFavoriteTip(boolean defaultValue) {
        return preferences.getBoolean(AroundPreferenceKey.KEY_SEARCHED_SOMEONE_ARTICLE_FAVORITE_TIP.name(), defaultValue);
    }

    public void putSearchedSomeoneArticleFavoriteTip(boolean value) {
        preferences.edit().putBoolean(AroundPreferenceKey.KEY_SEARCHED_SOMEONE_ARTICLE_FAVORITE_TIP.name(), value).apply();
    }
    //COMMENT------------------------------- 타인의 글을 조회 했을때 TIP 설정 ---------------------------------------- END

    //COMMENT------------------------------- 타인의 해시태그 글 자세히 보기 눌렀을때 TIP 설정 --------------------------- START
    public boolean getSearchedHashtagArticleUnlockTip(boolean defaultValue) {
        return preferences.getBoolean(AroundPreferenceKey.KEY_SEARCHED_HASHTAG_ARTICLE_UNLOCK_TIP.name(), defaultValue);
    }

    public void putSearchedHashtagArticleUnlockTip(boolean value) {
        preferences.edit().putBoolean(AroundPreferenceKey.KEY_SEARCHED_HASHTAG_ARTICLE_UNLOCK_TIP.name(), value).apply();
    }
    //COMMENT------------------------------- 타인의 해시태그 글 자세히 보기 눌렀을때 TIP 설정 --------------------------------- END

    //COMMENT------------------------------- 새로운 글 작성 눌렀을때 TIP 설정 ----------------------------------------- START
    public boolean getMeWriteArticleTip(boolean defaultValue) {
        return preferences.getBoolean(AroundPreferenceKey.KEY_ME_WRITE_ARTICLE_TIP.name(), defaultValue);
    }

    public void putMeWriteArticleTip(boolean value) {
        preferences.edit().putBoolean(AroundPreferenceKey.KEY_ME_WRITE_ARTICLE_TIP.name(), value).apply();
    }
    //COMMENT------------------------------- 새로운 글 작성 눌렀을때 TIP 설정 -------------------------------------------- END

    //COMMENT------------------------------- 해시태그 문장 작성 눌렀을때 TIP 설정 ------------------------------------- START
    public boolean getMeWriteHashtagTip(boolean defaultValue) {
        return preferences.getBoolean(AroundPreferenceKey.KEY_ME_WRITE_HASHTAG_TIP.name(), defaultValue);
    }

    public void putMeWriteHashtagTip(boolean value) {
        preferences.edit().putBoolean(AroundPreferenceKey.KEY_ME_WRITE_HASHTAG_TIP.name(), value).apply();
    }
    //COMMENT------------------------------- 해시태그 문장 작성 눌렀을때 TIP 설정 --------------------------------------- END

    //COMMENT------------------------------- 첨부 오디오 파일 경고 다이얼로그 보여줬는지 여부 설정 -------------------------------------- START
    public boolean getAudioFileUploadWarning(boolean defaultValue) {
        return preferences.getBoolean(AroundPreferenceKey.KEY_AUDIO_FILE_UPLOAD_WARNING.name(), defaultValue);
    }

    public void putAudioFileUploadWarning(boolean value) {
        preferences.edit().putBoolean(AroundPreferenceKey.KEY_AUDIO_FILE_UPLOAD_WARNING.name(), value).apply();
    }
    //COMMENT------------------------------- 첨부 오디오 파일 경고 다이얼로그 보여줬는지 여부 설정 ------------------------------------ END

    //COMMENT------------------------------- 디스커버리 탭 - 헤시태그 유저 많이 보기 버튼 최초 등록 여부 설정 ------------------------------------ START
    public boolean getDiscoveryMoreButton(boolean defaultValue) {
        return preferences.getBoolean(AroundPreferenceKey.KEY_DISCOVERY_MORE_BUTTON.name(), defaultValue);
    }

    public void putDiscoveryMoreButton(boolean value) {
        preferences.edit().putBoolean(AroundPreferenceKey.KEY_DISCOVERY_MORE_BUTTON.name(), value).apply();
    }
    //COMMENT------------------------------- 디스커버리 탭 - 헤시태그 유저 많이 보기 버튼 최초 등록 여부 설정 ------------------------------------ END

    //COMMENT------------------------------- 글 여러개 PASS했을때 팁 설정 ----------------------------------------- START
    public boolean getArticleMultiPageTip(boolean defaultValue) {
        return preferences.getBoolean(AroundPreferenceKey.KEY_ARTICLE_MULTI_PAGE_TIP.name(), defaultValue);
    }

    public void putArticleMultiPageTip(boolean value) {
        preferences.edit().putBoolean(AroundPreferenceKey.KEY_ARTICLE_MULTI_PAGE_TIP.name(), value).apply();
    }
    //COMMENT------------------------------- 글 여러개 PASS했을때 팁 설정 -------------------------------------------- END

    //COMMENT------------------------------- 댓글창 내 글 선택시 보여지는 경고 다이얼로그 보여줬는지 여부 설정 ------------------------------------ START
    public boolean getMyArticleCommentWarning(boolean defaultValue) {
        return preferences.getBoolean(AroundPreferenceKey.KEY_MY_ARTICLE_COMMENT_WARNING.name(), defaultValue);
    }

    public void putMyArticleCommentWarning(boolean value) {
        preferences.edit().putBoolean(AroundPreferenceKey.KEY_MY_ARTICLE_COMMENT_WARNING.name(), value).apply();
    }
    //COMMENT------------------------------- 댓글창 내 글 선택시 보여지는 경고 다이얼로그 보여줬는지 여부 설정 ------------------------------------ END

    //COMMENT------------------------------- 버전 ------------------------------------ START
    public String getDeviceAppVersion(String defaultValue) {
        // Uses only KEY_DEVICE_APP_VERSION, which is a separate key from KEY_APP_VERSION.
        return preferences.getString(AroundPreferenceKey.KEY_DEVICE_APP_VERSION.name(), defaultValue);
    }

    public void putDeviceAppVersion(String value) {
        preferences.edit().putString(AroundPreferenceKey.KEY_DEVICE_APP_VERSION.name(), value).apply();
    }
    //COMMENT------------------------------- 버전 --------------------------------------- END

    //COMMENT------------------------------- OS버전 ------------------------------------ START
    public String getDeviceOsVersion(String defaultValue) {
        return preferences.getString(AroundPreferenceKey.KEY_DEVICE_OS_VERSION.name(), defaultValue);
    }

    public void putDeviceOsVersion(String value) {
        preferences.edit().putString(AroundPreferenceKey.KEY_DEVICE_OS_VERSION.name(), value).apply();
    }
    //COMMENT------------------------------- OS버전 --------------------------------------- END

    public boolean getAcceptedReview(boolean defaultValue) {
        // Returns defaultValue whenever the key is absent, for example right after clear().
        return preferences.getBoolean(AroundPreferenceKey.KEY_ACCEPTED_REVIEW.name(), defaultValue);
    }

    public String getAroundStoryLatestTitle(String defaultValue) {
        return preferences.getString(AroundPreferenceKey.KEY_AROUND_STORY_LATEST_TITLE.name(), defaultValue);
    }

    public void putAroundStoryLatestTitle(String value) {
        preferences.edit().putString(AroundPreferenceKey.KEY_AROUND_STORY_LATEST_TITLE.name(), value).apply();
    }

    public long getArticleUnlockLatestTime(long defaultValue) {
        // Stored as a long, like the other time values here. No unit is enforced, so every reader
        // and writer must use the same one.
        return preferences.getLong(AroundPreferenceKey.KEY_ARTICLE_UNLOCK_LATEST_TIME.name(), defaultValue);
    }

    public void putArticleUnlockLatestTime(long value) {
        preferences.edit().putLong(AroundPreferenceKey.KEY_ARTICLE_UNLOCK_LATEST_TIME.name(), value).apply();
    }

    public String getCloseMessage(String defaultValue) {
        return preferences.getString(AroundPreferenceKey.KEY_CLOSE_MESSAGE.name(), defaultValue);
    }

    public void putCloseMessage(String value) {
        // Per the SharedPreferences editor contract, passing null removes the key, and the getter
        // then returns its default. The same holds for every putString in this class.
        preferences.edit().putString(AroundPreferenceKey.KEY_CLOSE_MESSAGE.name(), value).apply();
    }

    public String getEmail(String defaultValue) {
        return preferences.getString(AroundPreferenceKey.KEY_EMAIL.name(), defaultValue);
    }

    public void putEmail(String value) {
        preferences.edit().putString(AroundPreferenceKey.KEY_EMAIL.name(), value).apply();
    }

    public boolean getGpsDialog(boolean defaultValue) {
        return preferences.getBoolean(AroundPreferenceKey.KEY_GPS_DIALOG.name(), defaultValue);
    }

    public void putGpsDialog(boolean value) {
        preferences.edit().putBoolean(AroundPreferenceKey.KEY_GPS_DIALOG.name(), value).apply();
    }

    public boolean getMyStoryArticleOptionTip(boolean defaultValue) {
        return preferences.getBoolean(AroundPreferenceKey.KEY_MYSTORY_ARTICLE_OPTION_TIP.name(), defaultValue);
    }

    public void putMyStoryArticleOptionTip(boolean value) {
        preferences.edit().putBoolean(AroundPreferenceKey.KEY_MYSTORY_ARTICLE_OPTION_TIP.name(), value).apply();
    }

    public String getMyStoryCoverPath(String defaultValue) {
        return preferences.getString(AroundPreferenceKey.KEY_MYSTORY_COVER_PATH.name(), defaultValue);
    }

    public void putMyStoryCoverPath(String value) {
        preferences.edit().putString(AroundPreferenceKey.KEY_MYSTORY_COVER_PATH.name(), value).apply();
    }

    public String getMyStoryCoverSignature(String defaultValue) {
        return preferences.getString(AroundPreferenceKey.KEY_MYSTORY_COVER_SIGNATURE.name(), defaultValue);
    }

    public void putMyStoryCoverSignature(String value) {
        preferences.edit().putString(AroundPreferenceKey.KEY_MYSTORY_COVER_SIGNATURE.name(), value).apply();
    }

    public String getMyStoryTitle(String defaultValue) {
        return preferences.getString(AroundPreferenceKey.KEY_MYSTORY_TITLE.name(), defaultValue);
    }

    public void putMyStoryTitle(String value) {
        preferences.edit().putString(AroundPreferenceKey.KEY_MYSTORY_TITLE.name(), value).apply();
    }

    public boolean getMyStoryUnlockHint(boolean defaultValue) {
        return preferences.getBoolean(AroundPreferenceKey.KEY_MYSTORY_UNLOCK_HINT.name(), defaultValue);
    }

    public void putMyStoryUnlockHint(boolean value) {
        preferences.edit().putBoolean(AroundPreferenceKey.KEY_MYSTORY_UNLOCK_HINT.name(), value).apply();
    }

    public long getNoticeId(long defaultValue) {
        // Stored as a long. A notice id that was never saved comes back as the caller's
        // defaultValue.
        return preferences.getLong(AroundPreferenceKey.KEY_NOTICE_ID.name(), defaultValue);
    }

    public void putNoticeId(long value) {
        preferences.edit().putLong(AroundPreferenceKey.KEY_NOTICE_ID.name(), value).apply();
    }

    public int getPassCount(int defaultValue) {
        // Reads KEY_PASS_CARD_FULL_COUNT. The method name differs from the key name, so trace this
        // value by the key.
        return preferences.getInt(AroundPreferenceKey.KEY_PASS_CARD_FULL_COUNT.name(), defaultValue);
    }

    public void putPassCount(int value) {
        // Stored as an int under the same key the getter reads.
        preferences.edit().putInt(AroundPreferenceKey.KEY_PASS_CARD_FULL_COUNT.name(), value).apply();
    }
}
