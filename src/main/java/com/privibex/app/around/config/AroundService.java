/*
 * Declares the app's REST calls as a Retrofit interface and builds the client that serves them.
 * Each method maps to one HTTP request. Methods returning rx Observable send their request when
 * subscribed, while those returning Call<Void> are run by the caller through execute or enqueue.
 * Factory.newAroundService wires an OkHttpClient whose interceptor adds User-Agent and uid headers
 * to each request, plus latitude and longitude when both are known, and gives non-POST requests
 * one extra attempt after a socket timeout. Bodies are then handled by a Jackson converter built
 * on NetworkErrors.get().
 */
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
import com.privibex.app.around.model.MatchingCondition;
import com.privibex.app.around.util.NetworkErrors;
import com.privibex.app.around.util.screen.ArticleKind;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

import org.joda.time.DateTime;

/**
 * Server calls for the app. Every path here is resolved against the endpoint given to
 * AroundService.Factory.newAroundService.
 */
public interface AroundService {

    String MULTIPART_FORM_DATA = "multipart/form-data";

    //region user
    @PUT("/v2/users")
    Observable<User> updateUser(@Body UserSettings userHolder);

    /**
     * Same PUT /v2/users as the UserSettings overload; the Jackson converter serializes whichever
     * body object is passed, so the overload chosen decides the JSON sent.
     */
    @PUT("/v2/users")
    Observable<User> updateUser(@Body MatchingCondition requestBody);

    /**
     * Every path in this interface starts with '/', so Retrofit resolves it from the host root and
     * drops any path in the endpoint: with an endpoint ending in /api/, this call still goes to
     * /v2/users.
     */
    @GET("/v2/users")
    Observable<User> getUser();

    /**
     * Calls that return Call<Void> match the signature of ConsumptionCallback, which ignores both
     * the result and any failure.
     */
    @POST("/v2/logs/share")
    Call<Void> registerShare(@Body ArticleActionRequest request);

    @GET("/v2/users/login")
    Observable<User> login(@Header("oldUid") String oldUid);

    @POST("/v2/users/account/logout")
    Observable<AccountInfo> logout(@Body UserIdHolder requestBody);

    @POST("/v2/users")
    Observable<User> signup(@Body RegistrationRequest requestBody);

    @PUT("/v2/users/me/notifications/{notificationId}")
    Observable<Void> readNotification(@Path("notificationId") Long notificationId, @Body UserIdHolder requestBody);

    /**
     * A null size leaves the size parameter out of the query string entirely.
     */
    @GET("/v2/users/me/notifications")
    Observable<ArrayList<Notification>> getNotifications(@Query("size") Integer size);

    @GET("/v2/users/me/passcount")
    Observable<Integer> getPassCount();

    @POST("/v2/users/me/device")
    Observable<SimpleMessage> registerDevice(@Body DeviceInfo requestBody);

    @POST("/v2/users/me/pushtoken")
    Call<Void> registerPushToken(@Body PushRegistration requestBody);

    @PUT("/v2/users/me/favorites/hashtags")
    Observable<ArrayList<FollowingHashtag>> registerFollowingHashtags(@Body FollowingInfo requestBody);

    @HTTP(method = "DELETE", path = "/v2/users", hasBody = true)
    Observable<Void> deleteUser(@Body ReportRequest requestBody);

    @HTTP(method = "DELETE", path = "/v2/users/account", hasBody = true)
    Observable<Void> deleteAccount(@Body ReportRequest requestBody);

    @POST("/v2/users/me/session/end")
    Observable<Void> sessionEnd(@Body UserIdHolder requestBody);

    @POST("/v2/users/me/session/start")
    Call<Void> sessionStart(@Body UserIdHolder requestBody);

    /**
     * There is no response body; with the RxJava adapter a non-2xx status arrives as an onError
     * HttpException, so the outcome is whether the Observable errors or completes.
     */
    @GET("/v2/invitations/{code}")
    Observable<Void> validInvitation(@Path("code") String code);

    /**
     * page is a primitive, so it is always sent.
     */
    @GET("/v2/users/me/bundles")
    Observable<CategoryList> getArticleBundles(@Query("page") int page);
    //endregion

    //region article
    @GET("/v2/articles/{articleId}")
    Observable<Article> getArticle(@Path("articleId") long articleId);

    /**
     * Retrofit URL-encodes path values by default, so an encrypted id containing a character such
     * as '/' is escaped rather than splitting the path.
     */
    @GET("/v2/articles/encrypted/{encryptedArticleId}")
    Observable<Article> getArticleFromEncryptedArticleId(@Path("encryptedArticleId") String encryptedArticleId);

    @GET("/v2/articles/voices/{voiceId}")
    Observable<TranscodeStatus> getAudioTranscoded(@Path("voiceId") long voiceId, @Query("uid") String uid);

    @HTTP(method = "DELETE", path = "/v2/articles/{articleId}", hasBody = true)
    Observable<Article> deleteArticle(@Path("articleId") long articleId, @Body UserIdHolder requestBody);

    @HTTP(path = "/v2/articles/{articleId}/bookmark", method = "DELETE", hasBody = true)
    Observable<Article> deleteBookmark(@Path("articleId") long articleId, @Body UserIdHolder requestBody);

    @POST("/v2/articles/pass")
    Observable<Void> passArticles(@Body ArticleIdList requestBody);

    @POST("/v2/articles/read")
    Observable<Void> readArticles(@Body ArticleIdsRequest requestBody);

    @PUT("/v2/articles/{articleId}")
    Observable<Article> updateArticle(@Path("articleId") Long articleId, @Body ArticleRequest requestBody);

    @PUT("/v2/articles/{articleId}")
    Observable<Article> updateArticle(@Path("articleId") Long articleId, @Body ArticleUnlockRequest requestBody);

    @HTTP(method = "DELETE", path = "/v2/articles/{articleId}/like", hasBody = true)
    Observable<Void> deleteArticleLike(@Path("articleId") long articleId, @Body UserIdHolder requestBody);

    /**
     * The JSON object in the response comes back as a plain String-to-String map.
     */
    @GET("/v2/articles/{articleId}/shareUrl")
    Observable<Map<String, String>> getArticleShareUrl(@Path("articleId") long articleId, @Query("shareType") String shareType);

    @POST("/v2/articles/{articleId}/like")
    Observable<Void> likeArticle(@Path("articleId") long articleId, @Body UserIdHolder requestBody);

    /**
     * Every filter is a boxed type so callers can pass null to omit it; for example size 20 with
     * all others null sends only size=20. excludeIds travels as one string, and maxRatio is
     * written with Float.toString, so 0.5f becomes commentCountPerArticle=0.5.
     */
    @GET("/v2/articles")
    Observable<ArrayList<Article>> getArticles(
            @Query("size") Integer size,
            @Query("passCount") Long passCount,
            @Query("excludes") String excludeIds,
            @Query("commentCountPerArticle") Float maxRatio,
            @Query("voiceCount") Integer minVoiceCount,
            @Query("voicePlayCount") Integer minVoicePlayCount,
            @Query("musicCount") Integer minMusicCount,
            @Query("musicPlayCount") Integer minMusicPlayCount
    );

    /**
     * radius and before are both optional; a null drops either one from the query.
     */
    @GET("/v2/articles/near")
    Observable<ArticlePage> getNearArticles(
            @Query("radius") Integer radius,
            @Query("before") Long before
    );

    @GET("/v2/articles/begins")
    Observable<ArticlePage> getNewArticles(
            @Query("before") Long before
    );

    @GET("/v2/articles/popular")
    Observable<ArticlePage> getPopularArticles(@Query("page") Integer page);

    /**
     * before is a Joda DateTime written with its toString(), which is ISO-8601 text including the
     * offset; a null leaves it out, as do null flags.
     */
    @GET("/v2/articles/relatives")
    Observable<ArticlePage> getRelativesArticles(
            @Query("mine") Boolean mine,
            @Query("commented") Boolean commented,
            @Query("liked") Boolean liked,
            @Query("before") DateTime before
    );

    /**
     * bookmark is primitive, so bookmarks=true or bookmarks=false is always sent, while a null
     * before is omitted.
     */
    @GET("/v2/users/me/articles")
    Observable<ArticlePage> getMyArticles(@Query("bookmarks") boolean bookmark, @Query("before") DateTime before);

    @GET("/v2/users/me/bundles/{type}")
    Observable<ArticlePage> getMyArticlesFromBundle(
            @Path("type") String type,
            @Query("name") String name,
            @Query("before") Long before
    );

    /**
     * kind is written via its toString(), which for a Java enum is the constant name unless
     * overridden; page is always sent, the other parameters only when non-null.
     */
    @GET("/v2/articles/searches/popular")
    Observable<ArticlePage> getSearchPopularArticles(
            @Query("page") int page,
            @Query("type") ArticleKind kind,
            @Query("value") String keyword,
            @Query("idValue") Long targetUid,
            @Query("someone") String someone
    );

    /**
     * Same filters as the popular search but paged by before, with to and fromArticleId as further
     * optional parameters.
     */
    @GET("/v2/articles/searches/latest")
    Observable<ArticlePage> getSearchLatestArticles(
            @Query("before") Long before,
            @Query("type") ArticleKind kind,
            @Query("value") String keyword,
            @Query("idValue") Long targetUid,
            @Query("someone") String someone,
            @Query("to") Long to,
            @Query("fromArticleId") Long fromArticleId
    );

    @GET("/v2/users/me/bookmarks")
    Observable<ArticlePage> getMyBookmarks(@Query("before") DateTime before);

    /**
     * Two giftCherries overloads: this one targets the article, the next one a single comment on
     * it; both post the same AmountRequest body and return a Long.
     */
    @POST("/v2/articles/{articleId}/cherries")
    Observable<Long> giftCherries(@Path("articleId") long articleId, @Body AmountRequest requestBody);

    @POST("/v2/articles/{articleId}/comments/{commentId}/cherries")
    Observable<Long> giftCherries(@Path("articleId") long articleId, @Path("commentId") long commentId, @Body AmountRequest requestBody);

    @POST("/v2/articles/like")
    Observable<Void> likeArticles(@Body Reactions requestBody);

    @POST("/v2/articles/{articleId}/comments/like")
    Observable<Void> likeComment(@Path("articleId") long articleId, @Body LikeState requestBody);

    @GET("/v2/channels/description")
    Observable<ChannelBanner> getChannelInfo(
            @Query("type") ArticleKind kind,
            @Query("value") String keyword,
            @Query("someone") String someone
    );

    @POST("/v2/articles/{articleId}/comments/latest")
    Observable<CommentPage2> writeComment(@Path("articleId") long articleId, @Body PostRequest requestBody);

    /**
     * from, before and after are each optional; only the non-null ones appear in the query.
     */
    @GET("/v2/articles/{articleId}/comments/latest")
    Observable<CommentPage2> getCommentsByLatest(
            @Path("articleId") long articleId,
            @Query("from") Long fromId,
            @Query("before") Long before,
            @Query("after") Long after
    );

    @GET("/v2/articles/{articleId}/commentsSummary")
    Observable<CommentPage2> getCommentsSummary(@Path("articleId") long articleId);

    @POST("/v2/articles/{articleId}/comments/{commentId}/subcomments")
    Observable<ArrayList<Comment2>> writeSubComment(@Path("articleId") long articleId, @Path("commentId") long commentId, @Body PostRequest requestBody);

    @GET("/v2/users/me/comments")
    Observable<CommentPage> getMyComments(@Query("before") Long before);

    @HTTP(method = "DELETE", path = "/v2/articles/{articleId}/comments/{commentId}", hasBody = true)
    Observable<Comment2> deleteComment(@Path("articleId") long articleId, @Path("commentId") long commentId, @Body UserIdHolder requestBody);

    @POST("/v2/articles/{articleId}/comments/{commentId}/report")
    Call<Void> reportComment(@Path("articleId") long articleId, @Path("commentId") long commentId, @Body UserIdHolder requestBody);

    @HTTP(method = "DELETE", path = "/v2/articles/{articleId}/comments/{commentId}/subcomments/{subCommentId}", hasBody = true)
    Observable<Comment2> deleteSubComment(@Path("articleId") long articleId, @Path("commentId") long commentId, @Path("subCommentId") long subCommentId, @Body UserIdHolder requestBody);

    @POST("/v2/articles/{articleId}/comments/{commentId}/subcomments/{subCommentId}/report")
    Call<Void> reportSubComment(@Path("articleId") long articleId, @Path("commentId") long commentId, @Path("subCommentId") long subCommentId, @Body UserIdHolder requestBody);

    @GET("/v2/articles/{articleId}/someone")
    Observable<TagTarget> getSomeoneKey(@Path("articleId") long articleId, @Query("tag") String someone);

    /**
     * Retrofit expands a collection query into one pair per element, so ids [3, 7] become
     * suggestions=3&suggestions=7; an empty or null list adds nothing.
     */
    @GET("/v2/articles/{articleId}/suggestedArticles")
    Observable<SuggestionList> getSuggestedArticles(
            @Path("articleId") long articleId,
            @Query("excludes") String excludeIds,
            @Query("suggestions") ArrayList<Long> suggestionIds,
            @Query("page") int page
    );

    @GET
    Observable<ArticlePage> getDynamicArticles(@Url String action, @Query("page") Integer page);

    @POST("/v2/logs/articles/{articleId}/pick")
    Call<Void> pickSuggestion(@Path("articleId") long articleId, @Body Suggestion suggestion);

    @Multipart
    @POST("/v2/articles/voices")
    Observable<TranscodeStatus> uploadAudioFile(
            @Query("uid") String uid,
            @Query("external") Boolean external,
            @Query("duration") Long duration,
            @Part MultipartBody.Part voice
    );
    //endregion

    //region hashtag
    @GET
    Observable<ArrayList<HashtagInfo>> getDiscoveryHashtags(@Url String action);

    @POST("/v2/discovery/hashtags/{hashtag}/click")
    Call<Void> discoveryHashtagsClick(@Path("hashtag") String hashtag);

    @GET("/v2/hashtags/recommends")
    Observable<HashtagSearchResult> getHashtagRecommends(@Query("keyword") String keyword);

    @GET("/v2/searches/recommends")
    Observable<SearchHistory> getSearchLogRecommends(@Query("keyword") String keyword);

    @GET("/v2/hashtags/{hashtag}/shareUrl")
    Observable<Map<String, String>> getHashtagShareUrl(
            @Path("hashtag") String hashtag,
            @Query("shareType") String shareType,
            @Query("someone") String someone
    );

    @POST("/v2/logs/hashtags/{hashtag}/consumption")
    Call<Void> hashtagConsumption(@Path("hashtag") String hashtag, @Body UserStats requestBody);
    //endregion

    @GET("/v2/places/recommends")
    Observable<PlaceSearchResult> getPlaceRecommends(@Query("keyword") String keyword);

    @GET("/v2/musics")
    Observable<MusicSearchResult> getMusics(@Query("keyword") String keyword);

    /**
     * The body goes through the Jackson converter, so it is parsed as a JSON value;
     * StoryTitleService declares the same call with a plain string converter.
     */
    @GET
    Observable<String> getAroundStoryTitle(@Url String url);

    @GET
    Observable<Announcement> getNotice(@Url String url);

    @POST("/v2/users/hash")
    Observable<Void> userHash(@Body KeyValue requestBody);

    @POST("/v2/channels/badges")
    Observable<BadgeInfo> channelsBadges(@Body PostcardInfo requestBody);

    @POST("/v2/logs/usage/menu/left")
    Call<Void> leftMenuUsage(@Body TypedValue2 requestBody);

    @GET("/v2/configurations/client/android")
    Observable<ClientMeta> getClientMeta();

    /**
     * Each device field is optional; any null argument is dropped from the query string.
     */
    @GET("/v2/users/me/device/emulator")
    Observable<BooleanWrapper> isEmulator(
            @Query("uid") String uid,
            @Query("product") String product,
            @Query("manufacturer") String manufacturer,
            @Query("brand") String brand,
            @Query("device") String device,
            @Query("model") String model,
            @Query("hardware") String hardware,
            @Query("fingerprint") String fingerprint
    );

    /**
     * Has no state; each call to newAroundService makes a new OkHttpClient and Retrofit instance.
     */
    @SuppressWarnings("UnusedDeclaration")
    class Factory {
        /**
         * 1000 * 30 = 30,000 ms, so connects and reads each give up after 30 seconds.
         */
        public static final int READ_TIMEOUT_MILLIS = 1000 * 30;
        public static final int CONNECT_TIMEOUT_MILLIS = 1000 * 30;
        /**
         * endpoint becomes Retrofit's base URL; if it has a path, that path must end in '/', or
         * baseUrl throws IllegalArgumentException.
         */
        public static AroundService newAroundService(String endpoint) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // An application interceptor: it runs once per call made through this client and may
            // call proceed more than once, as the timeout retry below does.
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                Request.Builder newRequest = request.newBuilder();
                // Location headers go out only when both coordinates are set; if either is null,
                // neither header is added.
                if(AroundApplication.getInstance().getLatitude() != null && AroundApplication.getInstance().getLongitude() != null) {
                    // addHeader appends rather than replaces, and String.valueOf writes each
                    // coordinate in its default text form.
                    newRequest.addHeader("latitude", String.valueOf(AroundApplication.getInstance().getLatitude()))
                            .addHeader("longitude", String.valueOf(AroundApplication.getInstance().getLongitude()));
                }

                // header() replaces any existing value, so User-Agent and uid always carry the
                // app's own values; method and body are carried over unchanged.
                Request targetRequest = newRequest
                        .header("User-Agent", AroundApplication.userAgent())
                        .header("uid", AroundApplication.uniqueId())
                        .method(request.method(), request.body()).build();

                // The method comparison ignores case, so only POST requests skip the retry path.
                if (targetRequest != null
                        && targetRequest.method() != null
                        && targetRequest.method().equalsIgnoreCase("POST")) {
                    // A POST is sent once, so a timed-out POST is not repeated by this
                    // interceptor.
                    return chain.proceed(targetRequest);
                } else {
                    Response response;
                    // Only SocketTimeoutException is caught; other IOExceptions propagate at once.
                    // A timeout on the second attempt is not caught, so non-POST calls get at most
                    // two tries here.
                    try {
                        response = chain.proceed(targetRequest);
                    } catch (SocketTimeoutException e) {
                        // 타임아웃이면 한번 더 호출
                        response = chain.proceed(targetRequest);
                    }
                    return response;
                }


            });

            builder.connectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            builder.readTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            // On top of the interceptor's retry, OkHttp may retry some failed connection attempts
            // on its own.
            builder.retryOnConnectionFailure(true);

            OkHttpClient client = builder.build();

            Retrofit.Builder restBuilder = new Retrofit.Builder();
            restBuilder.baseUrl(endpoint);
            restBuilder.client(client);
            // NetworkErrors.get() supplies the ObjectMapper that serializes @Body objects and
            // decodes response bodies.
            restBuilder.addConverterFactory(JacksonConverterFactory.create(NetworkErrors.get()));
            // Lets methods return rx Observable; with create(), the request runs on the
            // subscribing thread each time the Observable is subscribed. Call<Void> methods use
            // Retrofit's built-in adapter.
            restBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());

            Retrofit restAdapter = restBuilder.build();

            // Returns a dynamic proxy; each method's annotations are checked when it is first
            // invoked.
            return restAdapter.create(AroundService.class);
        }
    }

}
