/*
 * Holds the client objects used for server calls and exposes each call as a method that returns
 * the underlying result type. The shared state is baseUrl together with the two services built
 * from it in the constructor. changeBaseUrl is the only method that changes that state, and it
 * rebuilds aroundService alone, so outerService and the two injected APIs keep their original
 * targets. Because aroundService is read on every call, a method invoked after a URL change uses
 * the new service, while an Observable or Call obtained earlier came from the old instance.
 */
package com.privibex.app.around.event;

import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.common.TaskHandle;
import com.privibex.app.around.config.AroundService;
import com.privibex.app.around.config.HashtagShareRepository;
import com.privibex.app.around.config.InfoCardApi;
import com.privibex.app.around.config.StoryTitleService;
import com.privibex.app.around.config.ResponseCallback;
import com.privibex.app.around.model.AccountInfo;
import com.privibex.app.around.model.Announcement;
import com.privibex.app.around.model.AmountRequest;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticleActionRequest;
import com.privibex.app.around.model.ArticleIdList;
import com.privibex.app.around.model.ArticleIdsRequest;
import com.privibex.app.around.model.ArticlePage;
import com.privibex.app.around.model.ArticleRequest;
import com.privibex.app.around.model.ArticleUnlockRequest;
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
import com.privibex.app.around.model.KeyValue2;
import com.privibex.app.around.model.LikeState;
import com.privibex.app.around.model.MatchingCondition;
import com.privibex.app.around.model.MusicSearchResult;
import com.privibex.app.around.model.Notification;
import com.privibex.app.around.model.PlaceSearchResult;
import com.privibex.app.around.model.PostRequest;
import com.privibex.app.around.model.PostcardInfo;
import com.privibex.app.around.model.PushRegistration;
import com.privibex.app.around.model.Reactions;
import com.privibex.app.around.model.RegistrationRequest;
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
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.util.screen.ArticleKind;

import okhttp3.MultipartBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import rx.Observable;

import org.joda.time.DateTime;

/**
 * Thin facade: each method forwards its arguments unchanged (absolute URLs pass through
 * AroundConfig.onServer, a no-op unless the server setting is given) and returns the result as is. Most
 * calls go to aroundService; getAroundStoryTitle uses outerService, and the TaskHandle methods use
 * channelsApi or actionApi with a callback.
 */
public class ArticleRepository {

    /**
     * Callback-style API that only getChannelsBadge uses.
     */
    private final HashtagShareRepository channelsApi;
    /**
     * Callback-style API used by actionInfoCard and watchInfoCard; both return its TaskHandle.
     */
    private final InfoCardApi           actionApi;
    /**
     * Stored as given and handed out by getMainPreferencesHelper; no method here reads it.
     */
    private final AroundPreferences     mainPreferencesHelper;
    /**
     * Replaced by changeBaseUrl, so each method uses the service for whatever URL is current when
     * it is called.
     */
    private       AroundService         aroundService;
    /**
     * Built once in the constructor and never reassigned, so it keeps the initial URL even after
     * changeBaseUrl.
     */
    private       StoryTitleService     outerService;
    /**
     * Set to AroundConfig.SERVER_URI before the constructor body runs, so both services start from
     * that value.
     */
    private       String                baseUrl = AroundConfig.SERVER_URI;

    public ArticleRepository(HashtagShareRepository channelsApi, InfoCardApi actionApi,
            AroundPreferences mainPreferencesHelper) {
        this.channelsApi = channelsApi;
        this.actionApi = actionApi;
        // Uses the initial baseUrl; the constructor takes no URL argument, so reaching another
        // server needs changeBaseUrl after construction.
        aroundService = AroundService.Factory.newAroundService(baseUrl);
        outerService = StoryTitleService.Factory.newOuterService(baseUrl);
        this.mainPreferencesHelper = mainPreferencesHelper;
    }

    /**
     * Hands all five arguments to actionApi.action in the same order; the String response arrives
     * through responseCallback, and the TaskHandle returned is actionApi's.
     */
    public TaskHandle actionInfoCard(String hashtag, long articleId, String named, String cardId,
            ResponseCallback<String> responseCallback) {
        return actionApi.action(hashtag, articleId, named, cardId, responseCallback);
    }

    /**
     * The URL last used to build aroundService: SERVER_URI until changeBaseUrl accepts another
     * value.
     */
    public String baseUrl() {
        return baseUrl;
    }

    /**
     * Rebuilds aroundService for a new URL. Null, empty and unchanged values are ignored, so
     * calling it twice with the same URL builds only one service, and passing null leaves the
     * current URL in place.
     */
    public void changeBaseUrl(String newBaseUrl) {
        // The null check runs first, so isEmpty and equals are never called on null.
        if (newBaseUrl != null && !newBaseUrl.isEmpty() && !newBaseUrl.equals(baseUrl)) {
            // Assigned before the rebuild because the factory call below reads the field, not the
            // parameter.
            this.baseUrl = newBaseUrl;
            aroundService = AroundService.Factory.newAroundService(baseUrl);
        }
    }

    /**
     * Observable variant keyed by a PostcardInfo body; getChannelsBadge is the callback variant on
     * channelsApi.
     */
    public Observable<BadgeInfo> channelsBadges(PostcardInfo body) {
        return aroundService.channelsBadges(body);
    }

    /**
     * Takes the same ReportRequest body type as deleteUser but calls a separate aroundService
     * method.
     */
    public Observable<Void> deleteAccount(ReportRequest body) {
        return aroundService.deleteAccount(body);
    }

    /**
     * Emits the Article returned by the service, unlike deleteArticleLike, which emits Void.
     */
    public Observable<Article> deleteArticle(long articleId, UserIdHolder body) {
        return aroundService.deleteArticle(articleId, body);
    }

    public Observable<Void> deleteArticleLike(long articleId, UserIdHolder body) {
        return aroundService.deleteArticleLike(articleId, body);
    }

    /**
     * Also emits an Article; the UserIdHolder body is sent along with the article id.
     */
    public Observable<Article> deleteBookmark(long articleId, UserIdHolder body) {
        return aroundService.deleteBookmark(articleId, body);
    }

    /**
     * Ids run from outer to inner: the article first, then the comment to remove.
     */
    public Observable<Comment2> deleteComment(long articleId, long commentId, UserIdHolder body) {
        return aroundService.deleteComment(articleId, commentId, body);
    }

    /**
     * Same id order as deleteComment, with the sub-comment id added third.
     */
    public Observable<Comment2> deleteSubComment(long articleId, long commentId, long subCommentId,
            UserIdHolder body) {
        return aroundService.deleteSubComment(articleId, commentId, subCommentId, body);
    }

    public Observable<Void> deleteUser(ReportRequest body) {
        return aroundService.deleteUser(body);
    }

    /**
     * Returns a Retrofit Call rather than an Observable, so nothing is sent until the caller
     * executes or enqueues it.
     */
    public Call<Void> discoveryHashtagsClick(String uid) {
        return aroundService.discoveryHashtagsClick(uid);
    }

    /**
     * uid passes through AroundConfig.onServer first; since outerService is never rebuilt, this
     * call keeps the constructor's URL after changeBaseUrl.
     */
    public Observable<String> getAroundStoryTitle(String uid) {
        return outerService.getAroundStoryTitle(AroundConfig.onServer(uid));
    }

    /**
     * The long parameter named uid is passed as the only argument to aroundService.getArticle.
     */
    public Observable<Article> getArticle(long uid) {
        return aroundService.getArticle(uid);
    }

    /**
     * Takes an int id, while most article methods here take a long.
     */
    public Observable<CategoryList> getArticleBundles(int articleId) {
        return aroundService.getArticleBundles(articleId);
    }

    /**
     * The string body is passed as is; no decoding happens here.
     */
    public Observable<Article> getArticleFromEncryptedArticleId(String body) {
        return aroundService.getArticleFromEncryptedArticleId(body);
    }

    public Observable<Map<String, String>> getArticleShareUrl(long articleId, String uid) {
        return aroundService.getArticleShareUrl(articleId, uid);
    }

    /**
     * All eight parameters are boxed, so null reaches the service unchanged; several share a type,
     * so a swapped pair would still compile.
     */
    public Observable<ArrayList<Article>> getArticles(Integer limit, Long startId, String uid,
            Float type, Integer name, Integer min, Integer max, Integer kind) {
        return aroundService.getArticles(limit, startId, uid, type, name, min, max, kind);
    }

    public Observable<TranscodeStatus> getAudioTranscoded(long articleId, String uid) {
        return aroundService.getAudioTranscoded(articleId, uid);
    }

    public Observable<ChannelBanner> getChannelInfo(ArticleKind hashtag, String uid, String postcardName) {
        return aroundService.getChannelInfo(hashtag, uid, postcardName);
    }

    /**
     * Passes its six arguments, including two maps and a list, to channelsApi in order; the
     * BadgeInfo arrives through responseCallback.
     */
    public TaskHandle getChannelsBadge(String date, long startId,
            Map<String, Long> requests_and_distances, List<KeyValue2<FollowingHashtag, Long>> body,
            Map<String, Long> hashtag_wallet, ResponseCallback<BadgeInfo> responseCallback) {
        return channelsApi.getChannelsBadge(date, startId, requests_and_distances, body,
                hashtag_wallet, responseCallback);
    }

    public Observable<ClientMeta> getClientMeta() {
        return aroundService.getClientMeta();
    }

    /**
     * cursor, limit and startId are boxed Longs and go to the service unchanged, null included.
     */
    public Observable<CommentPage2> getCommentsByLatest(long articleId, Long cursor, Long limit,
            Long startId) {
        return aroundService.getCommentsByLatest(articleId, cursor, limit, startId);
    }

    public Observable<ArrayList<HashtagInfo>> getDiscoveryHashtags(String uid) {
        return aroundService.getDiscoveryHashtags(uid);
    }

    /**
     * Like getNotice, runs uid through AroundConfig.onServer before the call; startId is a
     * primitive int.
     */
    public Observable<ArticlePage> getDynamicArticles(String uid, int startId) {
        return aroundService.getDynamicArticles(AroundConfig.onServer(uid), startId);
    }

    public Observable<HashtagSearchResult> getHashtagRecommends(String uid) {
        return aroundService.getHashtagRecommends(uid);
    }

    public Observable<Map<String, String>> getHashtagShareUrl(String hashtag, String uid, String someone) {
        return aroundService.getHashtagShareUrl(hashtag, uid, someone);
    }

    /**
     * Returns the instance injected into the constructor.
     */
    public AroundPreferences getMainPreferencesHelper() {
        return mainPreferencesHelper;
    }

    public Observable<MusicSearchResult> getMusics(String keyword) {
        return aroundService.getMusics(keyword);
    }

    /**
     * Passes the linkify flag and the DateTime to the service as given.
     */
    public Observable<ArticlePage> getMyArticles(boolean linkifyText, DateTime endDate) {
        return aroundService.getMyArticles(linkifyText, endDate);
    }

    public Observable<ArticlePage> getMyArticlesFromBundle(String uid, String myStoryId,
            Long endId) {
        return aroundService.getMyArticlesFromBundle(uid, myStoryId, endId);
    }

    public Observable<ArticlePage> getMyBookmarks(DateTime date) {
        return aroundService.getMyBookmarks(date);
    }

    /**
     * A null cursor is forwarded as null.
     */
    public Observable<CommentPage> getMyComments(Long cursor) {
        return aroundService.getMyComments(cursor);
    }

    public Observable<ArticlePage> getNearArticles(Integer page, Long startId) {
        return aroundService.getNearArticles(page, startId);
    }

    public Observable<ArticlePage> getNewArticles(Long endId) {
        return aroundService.getNewArticles(endId);
    }

    /**
     * uid goes through AroundConfig.onServer before it reaches aroundService.
     */
    public Observable<Announcement> getNotice(String uid) {
        return aroundService.getNotice(AroundConfig.onServer(uid));
    }

    public Observable<ArrayList<Notification>> getNotifications(Integer limit) {
        return aroundService.getNotifications(limit);
    }

    public Observable<Integer> getPassCount() {
        return aroundService.getPassCount();
    }

    public Observable<PlaceSearchResult> getPlaceRecommends(String uid) {
        return aroundService.getPlaceRecommends(uid);
    }

    public Observable<ArticlePage> getPopularArticles(int startId) {
        return aroundService.getPopularArticles(startId);
    }

    /**
     * Three boxed Booleans and a DateTime, forwarded in this order.
     */
    public Observable<ArticlePage> getRelativesArticles(Boolean choices, Boolean search, Boolean uid,
            DateTime kind) {
        return aroundService.getRelativesArticles(choices, search, uid, kind);
    }

    /**
     * Seven arguments in a fixed order; three are Longs and two are Strings, so a misordered call
     * would still compile.
     */
    public Observable<ArticlePage> getSearchLatestArticles(Long startId, ArticleKind kind,
            String searchAll, Long hashtag, String uid, Long myStoryId, Long endId) {
        return aroundService.getSearchLatestArticles(startId, kind, searchAll, hashtag, uid,
                myStoryId, endId);
    }

    public Observable<SearchHistory> getSearchLogRecommends(String uid) {
        return aroundService.getSearchLogRecommends(uid);
    }

    /**
     * Unlike getSearchLatestArticles, startId here is a primitive int.
     */
    public Observable<ArticlePage> getSearchPopularArticles(int startId, ArticleKind searchHashtag,
            String uid, Long articleId, String searchAll) {
        return aroundService.getSearchPopularArticles(startId, searchHashtag, uid, articleId, searchAll);
    }

    public Observable<TagTarget> getSomeoneKey(long articleId, String uid) {
        return aroundService.getSomeoneKey(articleId, uid);
    }

    /**
     * The id list is forwarded by reference together with the int argument.
     */
    public Observable<SuggestionList> getSuggestedArticles(long articleId, String uid, ArrayList<Long> params,
            int listener) {
        return aroundService.getSuggestedArticles(articleId, uid, params, listener);
    }

    public Observable<User> getUser() {
        return aroundService.getUser();
    }

    /**
     * Two-argument overload; the three-argument version further down also passes currentUid.
     */
    public Observable<Long> giftCherries(long articleId, AmountRequest body) {
        return aroundService.giftCherries(articleId, body);
    }

    /**
     * Returns a Call, like discoveryHashtagsClick, so the request waits for execute or enqueue.
     */
    public Call<Void> hashtagConsumption(String body, UserStats request) {
        return aroundService.hashtagConsumption(body, request);
    }

    /**
     * Eight String arguments in a fixed order; because they share a type, a misordered call still
     * compiles.
     */
    public Observable<BooleanWrapper> isEmulator(String brand, String manufacturer,
            String product, String bootloader, String device, String model, String type,
            String board) {
        return aroundService.isEmulator(brand, manufacturer, product, bootloader, device, model,
                type, board);
    }

    public Call<Void> leftMenuUsage(TypedValue2 body) {
        return aroundService.leftMenuUsage(body);
    }

    public Observable<Void> likeArticle(long articleId, UserIdHolder body) {
        return aroundService.likeArticle(articleId, body);
    }

    public Observable<Void> likeArticles(Reactions body) {
        return aroundService.likeArticles(body);
    }

    public Observable<Void> likeComment(long articleId, LikeState body) {
        return aroundService.likeComment(articleId, body);
    }

    /**
     * The String body is passed straight to aroundService.login.
     */
    public Observable<User> login(String body) {
        return aroundService.login(body);
    }

    public Observable<AccountInfo> logout(UserIdHolder body) {
        return aroundService.logout(body);
    }

    public Observable<Void> passArticles(ArticleIdList body) {
        return aroundService.passArticles(body);
    }

    /**
     * Another Call-returning method, built from the article id and the Suggestion body.
     */
    public Call<Void> pickSuggestion(long articleId, Suggestion body) {
        return aroundService.pickSuggestion(articleId, body);
    }

    public Observable<Void> readArticles(ArticleIdsRequest body) {
        return aroundService.readArticles(body);
    }

    /**
     * A null params id is forwarded unchanged.
     */
    public Observable<Void> readNotification(Long params, UserIdHolder listener) {
        return aroundService.readNotification(params, listener);
    }

    public Observable<SimpleMessage> registerDevice(DeviceInfo body) {
        return aroundService.registerDevice(body);
    }

    public Observable<ArrayList<FollowingHashtag>> registerFollowingHashtags(FollowingInfo body) {
        return aroundService.registerFollowingHashtags(body);
    }

    public Call<Void> registerPushToken(PushRegistration body) {
        return aroundService.registerPushToken(body);
    }

    public Call<Void> registerShare(ArticleActionRequest body) {
        return aroundService.registerShare(body);
    }

    /**
     * Comment ids follow the same order as deleteComment; reportSubComment below appends the
     * sub-comment id the same way.
     */
    public Call<Void> reportComment(long articleId, long commentId, UserIdHolder uid) {
        return aroundService.reportComment(articleId, commentId, uid);
    }

    public Call<Void> reportSubComment(long articleId, long commentId, long subCommentId,
            UserIdHolder uid) {
        return aroundService.reportSubComment(articleId, commentId, subCommentId, uid);
    }

    /**
     * sessionEnd returns an Observable while sessionStart returns a Call, so the two are started
     * in different ways.
     */
    public Observable<Void> sessionEnd(UserIdHolder uid) {
        return aroundService.sessionEnd(uid);
    }

    public Call<Void> sessionStart(UserIdHolder body) {
        return aroundService.sessionStart(body);
    }

    public Observable<User> signup(RegistrationRequest body) {
        return aroundService.signup(body);
    }

    /**
     * Overloaded with the ArticleUnlockRequest version below; Java picks one from the static type
     * of the second argument.
     */
    public Observable<Article> updateArticle(Long articleId, ArticleRequest receiver) {
        return aroundService.updateArticle(articleId, receiver);
    }

    /**
     * Overloaded with the UserSettings version below; the argument's declared type selects which
     * one runs.
     */
    public Observable<User> updateUser(MatchingCondition user) {
        return aroundService.updateUser(user);
    }

    /**
     * The multipart part is forwarded with its three companion arguments.
     */
    public Observable<TranscodeStatus> uploadAudioFile(String nonce, Boolean timeout, Long userId,
            MultipartBody.Part platform) {
        return aroundService.uploadAudioFile(nonce, timeout, userId, platform);
    }

    public Observable<Void> userHash(KeyValue body) {
        return aroundService.userHash(body);
    }

    public Observable<Void> validInvitation(String invitation) {
        return aroundService.validInvitation(invitation);
    }

    /**
     * Hands its five arguments to actionApi.watch; the String result arrives through
     * responseCallback, and the TaskHandle is returned.
     */
    public TaskHandle watchInfoCard(String path, long startId, String hashtag, String name,
            ResponseCallback<String> responseCallback) {
        return actionApi.watch(path, startId, hashtag, name, responseCallback);
    }

    /**
     * Emits a CommentPage2, while writeSubComment emits an ArrayList of Comment2.
     */
    public Observable<CommentPage2> writeComment(long articleId, PostRequest body) {
        return aroundService.writeComment(articleId, body);
    }

    public Observable<ArrayList<Comment2>> writeSubComment(long articleId, long commentId,
            PostRequest body) {
        return aroundService.writeSubComment(articleId, commentId, body);
    }

    /**
     * Three-argument overload of giftCherries that adds currentUid between the article id and the
     * body.
     */
    public Observable<Long> giftCherries(long articleId, long currentUid, AmountRequest body) {
        return aroundService.giftCherries(articleId, currentUid, body);
    }

    /**
     * Chosen over the ArticleRequest overload when the body's static type is ArticleUnlockRequest.
     */
    public Observable<Article> updateArticle(Long articleId, ArticleUnlockRequest body) {
        return aroundService.updateArticle(articleId, body);
    }

    /**
     * UserSettings overload of updateUser, chosen by the argument's declared type.
     */
    public Observable<User> updateUser(UserSettings user) {
        return aroundService.updateUser(user);
    }
}
