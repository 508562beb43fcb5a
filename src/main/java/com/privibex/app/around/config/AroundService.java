package com.privibex.app.around.config;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.model.AccountInfo;
import com.privibex.app.around.model.AmountRequest;
import com.privibex.app.around.model.Announcement;
import com.privibex.app.around.model.ArticleActionRequest;
import com.privibex.app.around.model.ArticleIdList;
import com.privibex.app.around.model.ArticleIdsRequest;
import com.privibex.app.around.model.ArticlePage;
import com.privibex.app.around.model.ArticleRequest;
import com.privibex.app.around.model.ArticleUnlockRequest;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.BadgeInfo;
import com.privibex.app.around.model.BooleanWrapper;
import com.privibex.app.around.model.CategoryList;
import com.privibex.app.around.model.ChannelBanner;
import com.privibex.app.around.model.ClientMeta;
import com.privibex.app.around.model.Comment2;
import com.privibex.app.around.model.CommentPage;
import com.privibex.app.around.model.CommentPage2;
import com.privibex.app.around.model.DeviceInfo;
import com.privibex.app.around.model.FollowingHashtag;
import com.privibex.app.around.model.FollowingInfo;
import com.privibex.app.around.model.HashtagInfo;
import com.privibex.app.around.model.HashtagSearchResult;
import com.privibex.app.around.model.KeyValue;
import com.privibex.app.around.model.LikeState;
import com.privibex.app.around.model.MusicSearchResult;
import com.privibex.app.around.model.Notification;
import com.privibex.app.around.model.PlaceSearchResult;
import com.privibex.app.around.model.PostRequest;
import com.privibex.app.around.model.PostcardInfo;
import com.privibex.app.around.model.PushRegistration;
import com.privibex.app.around.model.RegistrationRequest;
import com.privibex.app.around.model.Reactions;
import com.privibex.app.around.model.ReportRequest;
import com.privibex.app.around.model.SearchHistory;
import com.privibex.app.around.model.SimpleMessage;
import com.privibex.app.around.model.Suggestion;
import com.privibex.app.around.model.SuggestionList;
import com.privibex.app.around.model.TagTarget;
import com.privibex.app.around.model.TranscodeStatus;
import com.privibex.app.around.model.TypedValue2;
import com.privibex.app.around.model.User;
import com.privibex.app.around.model.UserIdHolder;
import com.privibex.app.around.model.UserSettings;
import com.privibex.app.around.model.UserStats;
import com.privibex.app.around.model.UserUpdateRequest;
import com.privibex.app.around.util.NetworkErrors;
import com.privibex.app.around.util.screen.ArticleKind;

import j.K;
import j.M;
import j.Y;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import n.ia;

import org.joda.time.DateTime;

/**
 * Server calls for the app. Every path here is resolved against the endpoint given to
 * AroundServiceFactory.newAroundService.
 */
public interface AroundService {

    String MULTIPART_FORM_DATA = "multipart/form-data";

    //region user
    @m.c.n_2("/v2/users")
    ia<User> updateUser(@m.c.a_2 UserSettings userHolder);

    /**
     * Same path as the UserSettings overload. Only the argument's type decides which body shape is
     * sent.
     */
    @m.c.n_2("/v2/users")
    ia<User> updateUser(@m.c.a_2 UserUpdateRequest requestBody);

    @m.c.e_2("/v2/users")
    ia<User> getUser();

    /**
     * Calls that return m.b_2<Void> match the signature of ConsumptionCallback, which ignores both
     * the result and any failure.
     */
    @m.c.m_2("/v2/logs/share")
    m.b_2<Void> registerShare(@m.c.a_2 ArticleActionRequest request);

    @m.c.e_2("/v2/users/login")
    ia<User> login(@m.c.h_2("oldUid") String oldUid);

    @m.c.m_2("/v2/users/account/logout")
    ia<AccountInfo> logout(@m.c.a_2 UserIdHolder requestBody);

    @m.c.m_2("/v2/users")
    ia<User> signup(@m.c.a_2 RegistrationRequest requestBody);

    @m.c.n_2("/v2/users/me/notifications/{notificationId}")
    ia<Void> readNotification(@m.c.q("notificationId") Long notificationId, @m.c.a_2 UserIdHolder requestBody);

    @m.c.e_2("/v2/users/me/notifications")
    ia<ArrayList<Notification>> getNotifications(@m.c.r("size") Integer size);

    @m.c.e_2("/v2/users/me/passcount")
    ia<Integer> getPassCount();

    @m.c.m_2("/v2/users/me/device")
    ia<SimpleMessage> registerDevice(@m.c.a_2 DeviceInfo requestBody);

    @m.c.m_2("/v2/users/me/pushtoken")
    m.b_2<Void> registerPushToken(@m.c.a_2 PushRegistration requestBody);

    @m.c.n_2("/v2/users/me/favorites/hashtags")
    ia<ArrayList<FollowingHashtag>> registerFollowingHashtags(@m.c.a_2 FollowingInfo requestBody);

    /**
     * hasBody = true lets this DELETE carry a ReportRequest. deleteAccount below sends the same
     * body to /v2/users/account.
     */
    @m.c.g_2(method = "DELETE", path = "/v2/users", hasBody = true)
    ia<Void> deleteUser(@m.c.a_2 ReportRequest requestBody);

    @m.c.g_2(method = "DELETE", path = "/v2/users/account", hasBody = true)
    ia<Void> deleteAccount(@m.c.a_2 ReportRequest requestBody);

    @m.c.m_2("/v2/users/me/session/end")
    ia<Void> sessionEnd(@m.c.a_2 UserIdHolder requestBody);

    @m.c.m_2("/v2/users/me/session/start")
    m.b_2<Void> sessionStart(@m.c.a_2 UserIdHolder requestBody);

    @m.c.e_2("/v2/invitations/{code}")
    ia<Void> validInvitation(@m.c.q("code") String code);

    @m.c.e_2("/v2/users/me/bundles")
    ia<CategoryList> getArticleBundles(@m.c.r("page") int page);
    //endregion

    //region article
    @m.c.e_2("/v2/articles/{articleId}")
    ia<Article> getArticle(@m.c.q("articleId") long articleId);

    @m.c.e_2("/v2/articles/encrypted/{encryptedArticleId}")
    ia<Article> getArticleFromEncryptedArticleId(@m.c.q("encryptedArticleId") String encryptedArticleId);

    @m.c.e_2("/v2/articles/voices/{voiceId}")
    ia<TranscodeStatus> getAudioTranscoded(@m.c.q("voiceId") long voiceId, @m.c.r("uid") String uid);

    /**
     * This DELETE also carries a body, a UserIdHolder. deleteBookmark, deleteArticleLike,
     * deleteComment and deleteSubComment follow the same pattern.
     */
    @m.c.g_2(method = "DELETE", path = "/v2/articles/{articleId}", hasBody = true)
    ia<Article> deleteArticle(@m.c.q("articleId") long articleId, @m.c.a_2 UserIdHolder requestBody);

    @m.c.g_2(path = "/v2/articles/{articleId}/bookmark", method = "DELETE", hasBody = true)
    ia<Article> deleteBookmark(@m.c.q("articleId") long articleId, @m.c.a_2 UserIdHolder requestBody);

    @m.c.m_2("/v2/articles/pass")
    ia<Void> passArticles(@m.c.a_2 ArticleIdList requestBody);

    @m.c.m_2("/v2/articles/read")
    ia<Void> readArticles(@m.c.a_2 ArticleIdsRequest requestBody);

    /**
     * Both updateArticle overloads hit the same path. The body type, ArticleRequest or
     * ArticleUnlockRequest, is what differs.
     */
    @m.c.n_2("/v2/articles/{articleId}")
    ia<Article> updateArticle(@m.c.q("articleId") Long articleId, @m.c.a_2 ArticleRequest requestBody);

    @m.c.n_2("/v2/articles/{articleId}")
    ia<Article> updateArticle(@m.c.q("articleId") Long articleId, @m.c.a_2 ArticleUnlockRequest requestBody);

    @m.c.g_2(method = "DELETE", path = "/v2/articles/{articleId}/like", hasBody = true)
    ia<Void> deleteArticleLike(@m.c.q("articleId") long articleId, @m.c.a_2 UserIdHolder requestBody);

    @m.c.e_2("/v2/articles/{articleId}/shareUrl")
    ia<Map<String, String>> getArticleShareUrl(@m.c.q("articleId") long articleId, @m.c.r("shareType") String shareType);

    @m.c.m_2("/v2/articles/{articleId}/like")
    ia<Void> likeArticle(@m.c.q("articleId") long articleId, @m.c.a_2 UserIdHolder requestBody);

    /**
     * The Java parameter names differ from the keys the server sees. For example, maxRatio is sent
     * as "commentCountPerArticle" and minVoiceCount as "voiceCount".
     */
    @m.c.e_2("/v2/articles")
    ia<ArrayList<Article>> getArticles(
            @m.c.r("size") Integer size,
            @m.c.r("passCount") Long passCount,
            @m.c.r("excludes") String excludeIds,
            @m.c.r("commentCountPerArticle") Float maxRatio,
            @m.c.r("voiceCount") Integer minVoiceCount,
            @m.c.r("voicePlayCount") Integer minVoicePlayCount,
            @m.c.r("musicCount") Integer minMusicCount,
            @m.c.r("musicPlayCount") Integer minMusicPlayCount
    );

    /**
     * Paged by the "before" cursor, not by a page number.
     */
    @m.c.e_2("/v2/articles/near")
    ia<ArticlePage> getNearArticles(
            @m.c.r("radius") Integer radius,
            @m.c.r("before") Long before
    );

    @m.c.e_2("/v2/articles/begins")
    ia<ArticlePage> getNewArticles(
            @m.c.r("before") Long before
    );

    @m.c.e_2("/v2/articles/popular")
    ia<ArticlePage> getPopularArticles(@m.c.r("page") Integer page);

    /**
     * Unlike most paging calls here, "before" is a DateTime rather than a Long.
     */
    @m.c.e_2("/v2/articles/relatives")
    ia<ArticlePage> getRelativesArticles(
            @m.c.r("mine") Boolean mine,
            @m.c.r("commented") Boolean commented,
            @m.c.r("liked") Boolean liked,
            @m.c.r("before") DateTime before
    );

    /**
     * bookmark is a primitive boolean, so it can never be null and a value is always passed.
     */
    @m.c.e_2("/v2/users/me/articles")
    ia<ArticlePage> getMyArticles(@m.c.r("bookmarks") boolean bookmark, @m.c.r("before") DateTime before);

    @m.c.e_2("/v2/users/me/bundles/{type}")
    ia<ArticlePage> getMyArticlesFromBundle(
            @m.c.q("type") String type,
            @m.c.r("name") String name,
            @m.c.r("before") Long before
    );

    /**
     * The popular search pages by page number, while the latest search pages by the "before"
     * cursor. targetUid goes out under the key "idValue".
     */
    @m.c.e_2("/v2/articles/searches/popular")
    ia<ArticlePage> getSearchPopularArticles(
            @m.c.r("page") int page,
            @m.c.r("type") ArticleKind kind,
            @m.c.r("value") String keyword,
            @m.c.r("idValue") Long targetUid,
            @m.c.r("someone") String someone
    );

    /**
     * fromArticleId and "to" are extra bounds that the popular variant does not take.
     */
    @m.c.e_2("/v2/articles/searches/latest")
    ia<ArticlePage> getSearchLatestArticles(
            @m.c.r("before") Long before,
            @m.c.r("type") ArticleKind kind,
            @m.c.r("value") String keyword,
            @m.c.r("idValue") Long targetUid,
            @m.c.r("someone") String someone,
            @m.c.r("to") Long to,
            @m.c.r("fromArticleId") Long fromArticleId
    );

    @m.c.e_2("/v2/users/me/bookmarks")
    ia<ArticlePage> getMyBookmarks(@m.c.r("before") DateTime before);

    /**
     * The overload with a commentId gifts to a comment instead of the article. Both send an
     * AmountRequest and return a Long.
     */
    @m.c.m_2("/v2/articles/{articleId}/cherries")
    ia<Long> giftCherries(@m.c.q("articleId") long articleId, @m.c.a_2 AmountRequest requestBody);

    @m.c.m_2("/v2/articles/{articleId}/comments/{commentId}/cherries")
    ia<Long> giftCherries(@m.c.q("articleId") long articleId, @m.c.q("commentId") long commentId, @m.c.a_2 AmountRequest requestBody);

    @m.c.m_2("/v2/articles/like")
    ia<Void> likeArticles(@m.c.a_2 Reactions requestBody);

    @m.c.m_2("/v2/articles/{articleId}/comments/like")
    ia<Void> likeComment(@m.c.q("articleId") long articleId, @m.c.a_2 LikeState requestBody);

    @m.c.e_2("/v2/channels/description")
    ia<ChannelBanner> getChannelInfo(
            @m.c.r("type") ArticleKind kind,
            @m.c.r("value") String keyword,
            @m.c.r("someone") String someone
    );

    /**
     * Shares its path with getCommentsByLatest, and the post returns a CommentPage2 instead of
     * nothing.
     */
    @m.c.m_2("/v2/articles/{articleId}/comments/latest")
    ia<CommentPage2> writeComment(@m.c.q("articleId") long articleId, @m.c.a_2 PostRequest requestBody);

    /**
     * Three optional cursors. fromId is sent as "from", alongside "before" and "after".
     */
    @m.c.e_2("/v2/articles/{articleId}/comments/latest")
    ia<CommentPage2> getCommentsByLatest(
            @m.c.q("articleId") long articleId,
            @m.c.r("from") Long fromId,
            @m.c.r("before") Long before,
            @m.c.r("after") Long after
    );

    @m.c.e_2("/v2/articles/{articleId}/commentsSummary")
    ia<CommentPage2> getCommentsSummary(@m.c.q("articleId") long articleId);

    @m.c.m_2("/v2/articles/{articleId}/comments/{commentId}/subcomments")
    ia<ArrayList<Comment2>> writeSubComment(@m.c.q("articleId") long articleId, @m.c.q("commentId") long commentId, @m.c.a_2 PostRequest requestBody);

    @m.c.e_2("/v2/users/me/comments")
    ia<CommentPage> getMyComments(@m.c.r("before") Long before);

    @m.c.g_2(method = "DELETE", path = "/v2/articles/{articleId}/comments/{commentId}", hasBody = true)
    ia<Comment2> deleteComment(@m.c.q("articleId") long articleId, @m.c.q("commentId") long commentId, @m.c.a_2 UserIdHolder requestBody);

    @m.c.m_2("/v2/articles/{articleId}/comments/{commentId}/report")
    m.b_2<Void> reportComment(@m.c.q("articleId") long articleId, @m.c.q("commentId") long commentId, @m.c.a_2 UserIdHolder requestBody);

    @m.c.g_2(method = "DELETE", path = "/v2/articles/{articleId}/comments/{commentId}/subcomments/{subCommentId}", hasBody = true)
    ia<Comment2> deleteSubComment(@m.c.q("articleId") long articleId, @m.c.q("commentId") long commentId, @m.c.q("subCommentId") long subCommentId, @m.c.a_2 UserIdHolder requestBody);

    @m.c.m_2("/v2/articles/{articleId}/comments/{commentId}/subcomments/{subCommentId}/report")
    m.b_2<Void> reportSubComment(@m.c.q("articleId") long articleId, @m.c.q("commentId") long commentId, @m.c.q("subCommentId") long subCommentId, @m.c.a_2 UserIdHolder requestBody);

    @m.c.e_2("/v2/articles/{articleId}/someone")
    ia<TagTarget> getSomeoneKey(@m.c.q("articleId") long articleId, @m.c.r("tag") String someone);

    /**
     * excludeIds is a single String, while suggestionIds is a list of Long.
     */
    @m.c.e_2("/v2/articles/{articleId}/suggestedArticles")
    ia<SuggestionList> getSuggestedArticles(
            @m.c.q("articleId") long articleId,
            @m.c.r("excludes") String excludeIds,
            @m.c.r("suggestions") ArrayList<Long> suggestionIds,
            @m.c.r("page") int page
    );

    /**
     * No path is written on the annotation. The action argument supplies the address of the
     * request.
     */
    @m.c.e_2
    ia<ArticlePage> getDynamicArticles(@m.c.u String action, @m.c.r("page") Integer page);

    @m.c.m_2("/v2/logs/articles/{articleId}/pick")
    m.b_2<Void> pickSuggestion(@m.c.q("articleId") long articleId, @m.c.a_2 Suggestion suggestion);

    /**
     * The voice argument is the body part. uid, external and duration travel under the keys named
     * beside them.
     */
    @m.c.j_2
    @m.c.m_2("/v2/articles/voices")
    ia<TranscodeStatus> uploadAudioFile(
            @m.c.r("uid") String uid,
            @m.c.r("external") Boolean external,
            @m.c.r("duration") Long duration,
            @m.c.o_2 K.b_2 voice
    );
    //endregion

    //region hashtag
    @m.c.e_2
    ia<ArrayList<HashtagInfo>> getDiscoveryHashtags(@m.c.u String action);

    @m.c.m_2("/v2/discovery/hashtags/{hashtag}/click")
    m.b_2<Void> discoveryHashtagsClick(@m.c.q("hashtag") String hashtag);

    @m.c.e_2("/v2/hashtags/recommends")
    ia<HashtagSearchResult> getHashtagRecommends(@m.c.r("keyword") String keyword);

    @m.c.e_2("/v2/searches/recommends")
    ia<SearchHistory> getSearchLogRecommends(@m.c.r("keyword") String keyword);

    @m.c.e_2("/v2/hashtags/{hashtag}/shareUrl")
    ia<Map<String, String>> getHashtagShareUrl(
            @m.c.q("hashtag") String hashtag,
            @m.c.r("shareType") String shareType,
            @m.c.r("someone") String someone
    );

    @m.c.m_2("/v2/logs/hashtags/{hashtag}/consumption")
    m.b_2<Void> hashtagConsumption(@m.c.q("hashtag") String hashtag, @m.c.a_2 UserStats requestBody);
    //endregion

    @m.c.e_2("/v2/places/recommends")
    ia<PlaceSearchResult> getPlaceRecommends(@m.c.r("keyword") String keyword);

    @m.c.e_2("/v2/musics")
    ia<MusicSearchResult> getMusics(@m.c.r("keyword") String keyword);

    /**
     * StoryTitleService declares the same call with StringConverterFactory. This copy decodes
     * through the converter set up in newAroundService.
     */
    @m.c.e_2
    ia<String> getAroundStoryTitle(@m.c.u String url);

    @m.c.e_2
    ia<Announcement> getNotice(@m.c.u String url);

    @m.c.m_2("/v2/users/hash")
    ia<Void> userHash(@m.c.a_2 KeyValue requestBody);

    @m.c.m_2("/v2/channels/badges")
    ia<BadgeInfo> channelsBadges(@m.c.a_2 PostcardInfo requestBody);

    @m.c.m_2("/v2/logs/usage/menu/left")
    m.b_2<Void> leftMenuUsage(@m.c.a_2 TypedValue2 requestBody);

    @m.c.e_2("/v2/configurations/client/android")
    ia<ClientMeta> getClientMeta();

    /**
     * Each device property goes under its own key, together with the uid.
     */
    @m.c.e_2("/v2/users/me/device/emulator")
    ia<BooleanWrapper> isEmulator(
            @m.c.r("uid") String uid,
            @m.c.r("product") String product,
            @m.c.r("manufacturer") String manufacturer,
            @m.c.r("brand") String brand,
            @m.c.r("device") String device,
            @m.c.r("model") String model,
            @m.c.r("hardware") String hardware,
            @m.c.r("fingerprint") String fingerprint
    );

    /**
     * Builds the AroundService together with the HTTP client that every call in it goes through.
     */
    @SuppressWarnings("UnusedDeclaration")
    class AroundServiceFactory {
        /**
         * 1000 * 30 = 30,000 ms, which is 30 seconds.
         */
        public static final int READ_TIMEOUT_MILLIS = 1000 * 30;
        public static final int CONNECT_TIMEOUT_MILLIS = 1000 * 30;
        /**
         * Each call builds a fresh client and service. Nothing here caches them.
         */
        public static AroundService newAroundService(String endpoint) {

            M.a_2 builder = new M.a_2();
            // Runs on every request this service sends.
            builder.addInterceptor(chain -> {
                j.S request = chain.request();
                j.S.a_2 newRequest = request.newBuilder();
                // Location headers are added only when both coordinates are non-null. addHeader
                // appends a header instead of replacing one.
                if(AroundApplication.getInstance().getLatitude() != null && AroundApplication.getInstance().getLongitude() != null) {
                    newRequest.addHeader("latitude", String.valueOf(AroundApplication.getInstance().getLatitude()))
                            .addHeader("longitude", String.valueOf(AroundApplication.getInstance().getLongitude()));
                }

                // header() replaces any existing User-Agent or uid. Passing the original method
                // and body keeps the request itself unchanged.
                j.S targetRequest = newRequest
                        .header("User-Agent", AroundApplication.userAgent())
                        .header("uid", AroundApplication.uniqueId())
                        .method(request.method(), request.body()).build();

                // A POST is sent once with no timeout retry, so a write is not submitted twice.
                if (targetRequest != null
                        && targetRequest.method() != null
                        && targetRequest.method().equalsIgnoreCase("POST")) {
                    return chain.proceed(targetRequest);
                } else {
                    // Any other method is retried once on SocketTimeoutException. A second timeout
                    // is not caught and reaches the caller.
                    Y response;
                    try {
                        response = chain.proceed(targetRequest);
                    } catch (SocketTimeoutException e) {
                        // 타임아웃이면 한번 더 호출
                        response = chain.proceed(targetRequest);
                    }
                    return response;
                }


            });

            // A retried request whose reads both time out waits about 2 × 30 s = 60 s of read time
            // before failing.
            builder.connectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            builder.readTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            // This retry on connection failure is separate from the timeout retry in the
            // interceptor above.
            builder.retryOnConnectionFailure(true);

            M client = builder.build();

            m.w.a_2 restBuilder = new m.w.a_2();
            restBuilder.baseUrl(endpoint);
            restBuilder.client(client);
            // Responses are decoded by a converter that is built from NetworkErrors.get().
            restBuilder.addConverterFactory(m.b.a.a_2.create(NetworkErrors.get()));
            restBuilder.addCallAdapterFactory(m.a.a.g_2.create());

            m.w restAdapter = restBuilder.build();

            return restAdapter.create(AroundService.class);
        }
    }

}
