/*
 * Wraps REST endpoints for share URLs, channel badges, and hashtag, music, place and search
 * suggestions. Each method builds its parameters and a path, then passes them with a response
 * handler to ApiClient.get or ApiClient.post, and returns what ApiClient.createHandle makes of
 * that request. Results arrive later through the caller's ResponseCallback: each handler class
 * forwards the success bytes with a matching TypeReference to ApiClient.succeed, and forwards
 * failures to ApiClient.failed. The class holds no per-request state, so one instance can serve
 * any number of calls.
 */
package com.privibex.app.around.config;

import com.privibex.app.around.common.TaskHandle;
import com.privibex.app.around.model.BadgeInfo;
import com.privibex.app.around.model.FollowingHashtag;
import com.privibex.app.around.model.HashtagSearchResult;
import com.privibex.app.around.model.KeyValue2;
import com.privibex.app.around.model.MusicSearchResult;
import com.privibex.app.around.model.PlaceSearchResult;
import com.privibex.app.around.model.SearchHistory;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HashtagShareRepository {

    private static HashtagShareRepository instance;


    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static HashtagShareRepository getInstance() {
        if (instance == null) {
            synchronized (HashtagShareRepository.class) {
                if (instance == null) {
                    instance = new HashtagShareRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a fresh instance on each call, separate from the one getInstance caches; it is a
     * different class from the RestApiFactory that ApplicationComponentImpl imports from its own
     * package.
     */
    public static class RestApiFactory {
        public static HashtagShareRepository newRestApi() {
            return new HashtagShareRepository();
        }
    }

    private HashtagShareRepository() {
    }

    /**
     * Sends a GET with shareType as a request parameter. The id is formatted with Locale.US so it
     * is always ASCII digits whatever the device locale: id 42 gives /v2/articles/42/shareUrl.
     */
    public TaskHandle getArticleShareUrl(long id, String shareType, ResponseCallback<Map<String, String>> callback) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("shareType", shareType);
        String url = String.format(Locale.US, "/v2/articles/%d/shareUrl", id);
        return ApiClient.createHandle(ApiClient.get(url, params, new ArticleShareUrlHandler(this, callback)));
    }

    /**
     * Posts a map in which uid and postcardId are always set, from uniqueId and lastArticleId.
     * hashtags, someoneHashtags and places are added only when non-null, so a null argument leaves
     * its key out entirely, while an empty map is still sent.
     */
    public TaskHandle getChannelsBadge(String uniqueId, long lastArticleId,
                                        Map<String, Long> hashtags,
                                        List<KeyValue2<FollowingHashtag, Long>> someoneHashtags,
                                        Map<String, Long> places, ResponseCallback<BadgeInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uniqueId);
        params.put("postcardId", lastArticleId);
        if (hashtags != null) {
            params.put("hashtags", hashtags);
        }
        if (someoneHashtags != null) {
            params.put("someoneHashtags", someoneHashtags);
        }
        if (places != null) {
            params.put("places", places);
        }
        return ApiClient.createHandle(ApiClient.post("/v2/channels/badges", params, new ChannelsBadgeHandler(this, callback)));
    }

    /**
     * someone is added only when non-null. tagName goes into the path as passed, so tag cafe gives
     * /v2/hashtags/cafe/shareUrl.
     */
    public TaskHandle getHashtagShareUrl(String tagName, String shareType, String someone, ResponseCallback<Map<String, String>> callback) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("shareType", shareType);
        if (someone != null) {
            params.put("someone", someone);
        }
        String url = String.format(Locale.US, "/v2/hashtags/%s/shareUrl", tagName);
        return ApiClient.createHandle(ApiClient.get(url, params, new HashtagShareUrlHandler(this, callback)));
    }

    /**
     * The keyword lookups from here down share one shape: a single keyword parameter, a fixed
     * path, and a handler tied to the result type.
     */
    public TaskHandle getHashtagsRecommends(String keyword, ResponseCallback<HashtagSearchResult> listener) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("keyword", keyword);
        return ApiClient.createHandle(ApiClient.get("/v2/hashtags/recommends", params, new HashtagHandler(this, listener)));
    }

    public TaskHandle getMusics(String keyword, ResponseCallback<MusicSearchResult> callback) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("keyword", keyword);
        return ApiClient.createHandle(ApiClient.get("/v2/musics", params, new MusicListHandler(this, callback)));
    }

    /**
     * Both this method and getPlacesRecommends yield PlaceSearchResult, but they call different
     * paths with different handlers: PlaceRecommendHandler here and PlacesRecommendsHandler below.
     */
    public TaskHandle getPlaces(String keyword, ResponseCallback<PlaceSearchResult> listener) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("keyword", keyword);
        return ApiClient.createHandle(ApiClient.get("/v2/places", params, new PlaceRecommendHandler(this, listener)));
    }

    public TaskHandle getPlacesRecommends(String query, ResponseCallback<PlaceSearchResult> callback) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("keyword", query);
        return ApiClient.createHandle(ApiClient.get("/v2/places/recommends", params, new PlacesRecommendsHandler(this, callback)));
    }

    public TaskHandle getSearchesRecommends(String query, ResponseCallback<SearchHistory> callback) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("keyword", query);
        return ApiClient.createHandle(ApiClient.get("/v2/searches/recommends", params, new SearchLogHandler(this, callback)));
    }

}
