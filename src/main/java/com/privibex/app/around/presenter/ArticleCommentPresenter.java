/*
 * Runs an article's comment screen: it loads pages of comments, posts new comments, records
 * article and comment likes locally and sends them in batches, and handles gifts, reports,
 * deletions, hashtag taps and paging of suggested articles. onCreate stores the article and
 * adapter, and must run before attachView or onInitialized because both read the article.
 * attachView subscribes to the shared event bus on the main thread and routes play, share, like,
 * count and comment events into local state and view updates. Rx results are also observed on the
 * main thread, so the Article object, the adapter, the loading flags and the comment-limit fields
 * are all changed there. onInitialized starts the first comment load, and onPause sends any
 * pending likes.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.event.ArticleCommentRequest;
import com.privibex.app.around.event.ArticleCountsRequest;
import com.privibex.app.around.data.ArticleDeletedEvent;
import com.privibex.app.around.event.ArticleLikeCountRequest;
import com.privibex.app.around.event.ArticleLikeRequest;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.data.ArticleSecretEvent;
import com.privibex.app.around.event.ArticleShareRequest;
import com.privibex.app.around.data.CommentDeletedEvent;
import com.privibex.app.around.data.CommentPostedEvent;
import com.privibex.app.around.event.ParentCommentRequest;
import com.privibex.app.around.data.PlayErrorEvent;
import com.privibex.app.around.data.PlayStartEvent;
import com.privibex.app.around.data.SoundStopAllEvent;
import com.privibex.app.around.data.PlayCompleteEvent;
import com.privibex.app.around.config.ConsumptionCallback;
import com.privibex.app.around.model.AmountRequest;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.Comment2;
import com.privibex.app.around.model.CommentPage2;
import com.privibex.app.around.model.LikeState;
import com.privibex.app.around.model.PostRequest;
import com.privibex.app.around.model.TagTarget;
import com.privibex.app.around.model.Suggestion;
import com.privibex.app.around.model.SuggestionList;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.preference.ActionPreference;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.contract.ArticleDetailPresenter;
import com.privibex.app.around.contract.CommentView2;
import com.privibex.app.around.ui.adapter.view2.ArticleFeedView;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.NetworkErrors;
import com.privibex.app.around.util.StringFormatUtils;
import com.privibex.app.around.util.Analytics2;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.ShareTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds at most one view. The view is null after detachView until the next attachView, so every
 * asynchronous callback that touches the view checks it first.
 */
public class ArticleCommentPresenter implements ArticleDetailPresenter {

    /**
     * Replaced on each attachView and unsubscribed in detachView. Only the bus handler lives in
     * it.
     */
    private CompositeSubscription busSubscription;
    /**
     * Lookup by encrypted id. A new click cancels the previous lookup.
     */
    private Subscription articleSubscription;
    /**
     * Only one gift request runs at a time. It is cancelled by the next onGift call and by
     * detachView.
     */
    private Subscription giftSubscription;
    /**
     * Current suggested-article page request. It is cancelled before each new page is requested.
     */
    private Subscription suggestionsSubscription;
    /**
     * Current comment page load. It is cancelled by a new load or when a comment or sub-comment
     * dialog opens.
     */
    private Subscription commentsSubscription;
    /**
     * Non-null while a post is in flight, and onPostCommentClick returns early in that case. It is
     * reset to null on error and on completion so a later post can start.
     */
    private Subscription postCommentSubscription;
    /**
     * Lookup for a hashtag tapped on someone else's article. A new tap cancels the previous
     * lookup.
     */
    private Subscription someoneSubscription;

    private CommentView2 view;
    /**
     * Serves every network call here and also supplies the preferences helper.
     */
    private ArticleRepository articleService;
    private EventBus eventBus;
    private AroundPreferences preferencesHelper;

    /**
     * Changed in place as likes, shares and comment counts change, so it always holds the locally
     * visible state that is sent out on the bus.
     */
    private Article article;
    /**
     * Copied into every PostRequest built by writeComment.
     */
    private String referrer;
    /**
     * Anchor for the first load. It is cleared once a page requested with it arrives, so the
     * anchor is used only once.
     */
    private Long fromCommentId;
    /**
     * Ids left out of suggestions. They are joined into a comma-separated string in
     * loadSuggestedArticles.
     */
    private HashSet<Long> articleIds;
    /**
     * Holds both the comment items and the suggested-article items. Their ids drive paging in both
     * directions.
     */
    private ArticleFeedView commentAdapter;

    /**
     * Taken from the last suggestion page and sent back with a pick, so the server can tell which
     * list the pick came from.
     */
    private String suggestionName;
    /**
     * Becomes false when a suggestion page reports no more items. After that loadSuggestedArticles
     * does nothing.
     */
    private boolean hasMoreSuggestions = true;
    private boolean loadingSuggestions = false;
    /**
     * 1-based page number. It advances only after a non-null page arrives.
     */
    private int suggestionPage = 1;
    /**
     * Blocks repeated suggestion taps until the tapped article has loaded or failed.
     */
    private boolean pickingArticle = false;

    /**
     * Set by every onLikeClick and cleared when onPause sends the batch. Toggling twice still
     * leaves it true, and then the current liked state is what gets sent.
     */
    private boolean likeChanged = false;
    /**
     * Makes sure onInitialized triggers the first comment load only once. It also gates suggestion
     * loading.
     */
    private boolean initialized = false;
    /**
     * Tells whether newer comments than those shown exist. It decides whether the "after" button
     * is shown.
     */
    private boolean hasAfter = false;
    private boolean hasMoreComments = true;
    /**
     * Flag for a load with no objectId, which is either an anchored replace or an older page
     * appended at the end.
     */
    private boolean loadingLatest = false;
    /**
     * Flag for a load that prepends newer comments before the first item shown.
     */
    private boolean loadingFront = false;

    // 최대 댓글 수 확인용 값
    public Long mMaxCommentCount;
    /**
     * Updated only from non-null values in page responses. While either count is still null, no
     * limit check applies.
     */
    public Long mCurrentCommentCount;
    /**
     * Shown once, when the user touches the input with exactly one comment slot left.
     */
    public String mGuidanceMessageForLastComment;
    /**
     * Shown when a post is refused or the input is touched while the limit has been reached.
     */
    public String mDenyMessageWhenWriteComment;
    /**
     * Makes the last-slot guidance appear at most once for the life of this presenter.
     */
    private boolean lastCommentGuidanceShown = false;

    /**
     * Set in onCreate and turned off for good by onCheckedMyArticleCommentWarning.
     */
    private boolean showMyArticleCommentWarning = true;

    /**
     * Maps comment id to its pending liked state, waiting to be sent on pause or before a post. In
     * the code here only true values are put in, because comments can be liked but not unliked.
     */
    private HashMap<Long, Boolean> commentLikeChanges = new HashMap<>();
    /**
     * Ids of comments reported on the bus for this article. They are passed to the adapter while
     * the next page is inserted, then cleared.
     */
    private HashSet<Long> likedCommentIds = new HashSet<>();


    public ArticleCommentPresenter(ArticleRepository articleService, EventBus eventBus) {
        this.articleService = articleService;
        // The preferences come from the repository rather than a separate argument, so the
        // repository must be able to supply them at construction time.
        this.preferencesHelper = articleService.getMainPreferencesHelper();
        this.eventBus = eventBus;
    }

    @Override
    public void onCreate(Article article, String referrer, Long fromCommentId, HashSet<Long> articleIds, ArticleFeedView commentAdapter) {
        this.article = article;
        this.referrer = referrer;
        this.fromCommentId = fromCommentId;
        this.commentAdapter = commentAdapter;
        this.articleIds = articleIds;

        // The warning applies only to the user's own article, and only while the stored preference
        // (default true) has not been switched off.
        this.showMyArticleCommentWarning = this.article.getMine() && this.preferencesHelper.getMyArticleCommentWarning(true);
    }

    /**
     * Nothing is refreshed on resume. State is pushed through attachView and bus events instead.
     */
    @Override
    public void onResume() {

    }

    /**
     * Sends the pending article and comment likes as one fire-and-forget request, then closes the
     * visit log.
     */
    @Override
    public void onPause() {
        Observable<Void> submitLikes = submitLikes();
        if (submitLikes != null) {
            // Pending state is cleared before subscribing, so the request works from what was
            // collected and likes made after this point start a new batch.
            likeChanged = false;
            commentLikeChanges.clear();
            // Runs fully on the io scheduler and ignores the result and any error. The
            // subscription is not stored, so detachView does not cancel it.
            submitLikes.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }

        // Called on every pause, whether or not likes were sent.
        Analytics2.VisitLogger.INSTANCE.onPause();
    }

    /**
     * Builds up to two requests, one for the article like and one for the comment likes, and
     * returns null when neither is pending.
     */
    private Observable<Void> submitLikes() {
        Observable<Void> articleLikeSubmit = null;
        Observable<Void> commentLikeSubmit = null;
        // Submit article like state.
        if (likeChanged) {

            // The current liked state picks the endpoint. A like followed by an unlike leaves
            // liked false, so deleteArticleLike is sent.
            if (article.getLiked()) {
                articleLikeSubmit = articleService.likeArticle(
                        article.getId(),
                        AroundApplication.uidRequest())
                        .onErrorReturn(new ReturnNullFunc());
            } else {
                articleLikeSubmit = articleService.deleteArticleLike(
                        article.getId(),
                        AroundApplication.uidRequest())
                        .onErrorReturn(new ReturnNullFunc());
            }

        }

        // Submit comment like state.


        ArrayList<Long> likes = new ArrayList<>();
        // These lists stay empty when no comment like is pending. In that case they are never
        // sent.
        ArrayList<Long> unlikes = new ArrayList<>();
        // Splits pending comment changes by value. For example, {12=true, 15=true} gives likes
        // [12, 15] and no unlikes.
        if (commentLikeChanges.size() > 0) {
            Set<Map.Entry<Long, Boolean>> entrySet = commentLikeChanges.entrySet();
            likes = new ArrayList<>();
            unlikes = new ArrayList<>();
            for (Map.Entry<Long, Boolean> entry : entrySet) {
                if (entry.getValue()) {
                    likes.add(entry.getKey());
                } else {
                    unlikes.add(entry.getKey());
                }
            }
        }
        if (commentLikeChanges.size() > 0) {
            // A single LikeState carries the device id and both lists for the whole batch.
            LikeState likeState = new LikeState();
            likeState.setUid(AroundApplication.uniqueId());
            likeState.setLikes(likes);
            likeState.setUnlikes(unlikes);

            commentLikeSubmit = articleService.likeComment(article.getId(), likeState)
                    .onErrorReturn(new ReturnNullFunc());

        }

        // Combine observable.
        Observable<Void> combinedObservable = null;
        // zip waits for both requests. Each has its errors turned into a null item, so a failure
        // in one still lets zip emit.
        if (articleLikeSubmit != null && commentLikeSubmit != null) {
            combinedObservable = Observable.zip(articleLikeSubmit, commentLikeSubmit, VoidMergeFunction.INSTANCE);
        } else if (articleLikeSubmit != null) {
            combinedObservable = articleLikeSubmit;
        } else if (commentLikeSubmit != null) {
            combinedObservable = commentLikeSubmit;
        }

        // Null means nothing was pending, and onPause then skips the subscribe.
        return combinedObservable;

    }

    /**
     * The first call loads comments anchored at fromCommentId when it is set. Later calls do
     * nothing.
     */
    @Override
    public void onInitialized() {
        if (!initialized) {
            initialized = true;

            loadComments(fromCommentId, null);

        }
    }

    @Override
    public void attachView(CommentView2 view) {
        this.view = view;
        // The old bus subscription is dropped so events are not handled twice when a view is
        // attached again.
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }

        busSubscription = new CompositeSubscription();
        // Events are observed on the main thread, so the view calls and field updates below run
        // there.
        busSubscription.add(eventBus.toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {

                if (event instanceof PlayStartEvent) {
                    // The instanceof test also guards against a null article. Play events only
                    // affect this screen when their article id matches.
                    if (article instanceof Article && ((PlayStartEvent) event).articleId == article.getId().longValue()) {
                        if (ArticleCommentPresenter.this.view != null) {
                            ArticleCommentPresenter.this.view.playSoundView();
                        }
                    }
                } else if (event instanceof PlayCompleteEvent) {
                    if (article instanceof Article && ((PlayCompleteEvent) event).articleId == article.getId().longValue()) {
                        if (ArticleCommentPresenter.this.view != null) {
                            ArticleCommentPresenter.this.view.stopSoundView();
                        }
                    }
                } else if (event instanceof PlayErrorEvent) {
                    // Play errors pause the sound view rather than stop it, and also show a toast.
                    if (article instanceof Article && ((PlayErrorEvent) event).articleId == article.getId().longValue()) {
                        if (ArticleCommentPresenter.this.view != null) {
                            // Pause the sound view.
                            ArticleCommentPresenter.this.view.pauseSoundView();

                            // Show sound failed message.
                            ArticleCommentPresenter.this.view.showFailSoundPlayToast();
                        }
                    }
                } else if (event instanceof SoundStopAllEvent) {
                    if (ArticleCommentPresenter.this.view != null) {
                        ArticleCommentPresenter.this.view.stopSoundView();
                    }
                } else if (event instanceof ArticleShareRequest) {
                    // Share, like, unlike and count events go to helpers that check the article id
                    // and whether a view is attached.
                    ArticleCommentPresenter.this.onShareEvent((ArticleShareRequest) event);
                } else if (event instanceof ArticleLikeRequest) {
                    ArticleCommentPresenter.this.onLikeEvent((ArticleLikeRequest) event);
                } else if (event instanceof ArticleLikeCountRequest) {
                    ArticleCommentPresenter.this.onUnlikeEvent((ArticleLikeCountRequest) event);
                } else if (event instanceof ArticleCountsRequest) {
                    ArticleCommentPresenter.this.onCountEvent((ArticleCountsRequest) event);
                } else if (event instanceof ArticleCommentRequest) {
                    ArticleCommentRequest postComment = (ArticleCommentRequest) event;
                    // An id of 0 is ignored. A matching comment id is kept so the adapter marks it
                    // liked when the next page is inserted.
                    if (article instanceof Article && postComment.articleId != 0L && article.getId().longValue() == postComment.articleId) {
                        ArticleCommentPresenter.this.addLikedCommentId(postComment.commentId);
                    }
                } else if (event instanceof ParentCommentRequest) {
                    ParentCommentRequest commentUpdate = (ParentCommentRequest) event;
                    // The adapter decides whether the parent comment is shown. The list is
                    // refreshed only when it reports a change.
                    ArticleCommentPresenter.this.updateCommentView(commentUpdate.parentComment);
                }

            }
        }));

        // Initialize the views.
        refreshLikeView();
        // Both refreshes paint from the current article state now that a view is present. They
        // need onCreate to have stored the article.
        refreshCommentCountView();

    }

    /**
     * Only the bus and gift subscriptions are cancelled here. Other requests keep running, and
     * their callbacks skip view work while view is null.
     */
    @Override
    public void detachView() {
        if (this.busSubscription != null) {
            this.busSubscription.unsubscribe();
        }

        if (this.giftSubscription != null) {
            this.giftSubscription.unsubscribe();
        }

        this.view = null;
    }

    @Override
    public CommentView2 getMvpView() {
        return view;
    }

    /**
     * Loads newer comments using the first shown item's id as objectId, which prepends them. With
     * an empty list objectId is null, and the call acts like an older-page load.
     */
    @Override
    public void onCommentAfterClick() {
        ArrayList<Comment2> commentItems = commentAdapter.getCommentItems();
        Long latestId;
        if (commentItems != null && !commentItems.isEmpty()) {
            latestId = commentItems.get(0).getId();
        } else {
            latestId = null;
        }

        loadComments(null, latestId);
    }

    /**
     * The progress bar is shown before loading. loadComments then uses the last shown item's id to
     * fetch the older page that follows it.
     */
    @Override
    public void onCommentBeforeClick() {
        view.showCommentBeforeProgressBar();
        view.refreshComments();
        loadComments(null, null);
    }

    @Override
    public void onSuggestedArticleItemClick(Article suggestedArticle) {
        // Taps on a null article or one without an id are ignored. While an earlier tap is still
        // loading, new taps are ignored too.
        if (suggestedArticle == null || suggestedArticle.getId() == null) {
            return;
        } else if (pickingArticle) {
            return;
        }

        // The pick is logged only when the adapter finds the article. Its index is sent as the
        // sequence together with the current suggestionName.
        int index = commentAdapter.getIndexFromSuggestedArticle(suggestedArticle);
        if (index != -1) {
            Suggestion suggestion = new Suggestion();
            suggestion.setUid(AroundApplication.uniqueId());
            suggestion.setFromArticleId(article.getId());
            suggestion.setSequence(index);
            suggestion.setSuggestionName(suggestionName);
            // Fire-and-forget call whose response is not used here.
            articleService.pickSuggestion(suggestedArticle.getId(), suggestion).enqueue(new ConsumptionCallback());
        }

        // The article is fetched even when no pick was logged.
        view.showWaitDialog(true);
        pickingArticle = true;
        // Not stored, so it cannot be cancelled. pickingArticle is reset on both success and error
        // so later taps work again.
        articleService.getArticle(suggestedArticle.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Article>() {
                    @Override
                    public void call(Article article) {
                        pickingArticle = false;
                        if (view != null) {
                            view.hideWaitDialog();
                            view.goToArticleDetail(article);
                        }
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        pickingArticle = false;
                        if (view != null) {
                            view.hideWaitDialog();
                            ApiResponse response = NetworkErrors.networkFailResponse(throwable);
                            view.showFailMessage(response);
                        }
                    }
                });
    }

    @Override
    public void onArticleEncryptedIdClick(String encryptedArticleId) {
        // Any earlier lookup is cancelled before the null check, so a null id still stops a
        // running lookup.
        if (articleSubscription != null) {
            articleSubscription.unsubscribe();
        }

        if (encryptedArticleId == null) {
            return;
        }

        articleSubscription = articleService.getArticleFromEncryptedArticleId(encryptedArticleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Article>() {
                    @Override
                    public void call(Article article) {
                        if (view != null) {
                            view.hideWaitDialog();
                            view.goToArticleDetail(article);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view != null) {
                            view.hideWaitDialog();
                            ApiResponse response = NetworkErrors.networkFailResponse(throwable);
                            view.showFailMessage(response);
                        }
                    }
                });
    }

    /**
     * A null commentId sends the gift to the article. Otherwise it goes to that comment. Both
     * paths share the same handling.
     */
    @Override
    public void onGift(Long articleId, Long commentId, int amount) {
        if (view == null) {
            return;
        } else if (giftSubscription != null) {
            giftSubscription.unsubscribe();
        }

        // The request carries the device id and the amount chosen in the gift dialog.
        AmountRequest amountRequest = new AmountRequest();
        amountRequest.setUid(AroundApplication.uniqueId());
        amountRequest.setAmount(amount);

        view.showWaitDialog(true);
        if (commentId == null) {
            giftSubscription = articleService.giftCherries(articleId, amountRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long empathyPoint) {
                            // The analytics label marks this as an article gift.
                            Analytics.sendGaEvent("버찌 선물하기", "click", ShareTarget.GIFT_OPTION.name());
                            // The server returns the user's new point balance. The cached user is
                            // updated only when a value comes back.
                            if (empathyPoint != null) {
                                AroundApplication.user().setEmpathyPoint(empathyPoint);
                            }

                            if (view != null) {
                                view.hideWaitDialog();
                                view.hideGiftDialog();
                                view.showGiftCompleteMessage();
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (view != null) {
                                view.hideWaitDialog();
                                ApiResponse response = NetworkErrors.networkFailResponse(throwable);
                                view.showFailMessage(response);
                            }
                        }
                    });
        } else {
            giftSubscription = articleService.giftCherries(articleId, commentId, amountRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long empathyPoint) {
                            // Same as the article path, but the analytics label marks a comment
                            // gift.
                            Analytics.sendGaEvent("버찌 선물하기", "click", ShareTarget.GIFT_COMMENT.name());
                            if (empathyPoint != null) {
                                AroundApplication.user().setEmpathyPoint(empathyPoint);
                            }

                            if (view != null) {
                                view.hideWaitDialog();
                                view.hideGiftDialog();
                                view.showGiftCompleteMessage();
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (view != null) {
                                view.hideWaitDialog();
                                ApiResponse response = NetworkErrors.networkFailResponse(throwable);
                                view.showFailMessage(response);
                            }
                        }
                    });
        }
    }

    /**
     * Adds one to the share count, treating null as 0 (4 becomes 5, null becomes 1), and
     * broadcasts it. If this presenter's bus handler receives the event, it sets the same value
     * again.
     */
    @Override
    public void onShareCompleted() {
        int shareCount;
        if (this.article.getShareCount() != null) {
            shareCount = this.article.getShareCount();
        } else {
            shareCount = 0;
        }


        this.article.setShareCount(shareCount + 1);
        this.view.updateShareView(this.article.getShareCount());
        this.eventBus.send(new ArticleShareRequest(this.article.getId(), this.article.getShareCount()));
    }

    /**
     * Toggles the like locally and broadcasts it. The server is told later, in onPause. Examples:
     * liked with 3 gives unliked with 2, and unliked with 3 gives liked with 4. The stored size is
     * floored at 0 or 1.
     */
    @Override
    public void onLikeClick() {
        likeChanged = true;
        if (article.getLiked()) {
            int likeSize = article.getLikeSize() - 1;
            article.setLiked(false);
            article.setLikeSize(Math.max(0, likeSize));
            eventBus.send(new ArticleLikeCountRequest(article.getId(), likeSize));
        } else {
            int likeSize = article.getLikeSize() + 1;
            article.setLiked(true);
            article.setLikeSize(Math.max(1, likeSize));
            eventBus.send(new ArticleLikeRequest(article.getId(), likeSize));
        }

        // Repaints right away instead of waiting for the bus event.
        refreshLikeView();
    }

    @Override
    public void onCommentItemClick(Comment2 comment) {
    }

    @Override
    public void onCommentItemLongClick(Comment2 comment) {
        // When there is no article or comment, nothing opens.
        if (article == null || comment == null) {
            return;
        } else if (commentsSubscription != null) {
            // Any page load in progress is cancelled and both flags are cleared, so a later
            // loadComments call is not blocked by a load that will never finish.
            commentsSubscription.unsubscribe();
            loadingLatest = false;
            loadingFront = false;
        }

        // Check whether the article is mine.
        if (article.getMine()) {
            view.showArticleOwnerCommentDialog(comment);
        } else {
            view.showCommentDialog(comment);
        }
    }

    @Override
    public void onCommentReportMenuClick(Comment2 comment) {
        if (comment == null) {
            return;

        }

        // The report is fire-and-forget, and the toast appears without waiting for the response.
        articleService.reportComment(article.getId(), comment.getId(), AroundApplication.uidRequest()).enqueue(new ConsumptionCallback());
        view.showReportToast();

        // Records the report as a user action.
        AppUtils.onAction(ActionPreference.ClickAction.REPORT_COMMENT.actionName);
    }

    @Override
    public void onCommentDeleteMenuClick(final Comment2 comment) {
        if (view == null) {
            return;
        } else if (comment == null) {
            return;
        }

        view.showWaitDialog(true);
        // On success the comment is removed from the adapter and the comment count is lowered. On
        // completion the dialog is hidden and the list is refreshed.
        articleService.deleteComment(article.getId(), comment.getId(), AroundApplication.uidRequest())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Comment2>() {
                    @Override
                    public void call(Comment2 deleted) {
                        commentAdapter.removeComment(comment);
                        // The comment count is floored at 0 (10 becomes 9, 0 stays 0). The
                        // broadcast carries a null like size, so onCountEvent ignores it and the
                        // view is refreshed in the completion callback instead.
                        eventBus.send(new CommentDeletedEvent());
                        article.setCommentSize(Math.max(0, article.getCommentSize() - 1));
                        eventBus.send(new ArticleCountsRequest(article.getId(), null, article.getCommentSize()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view != null) {
                            view.hideWaitDialog();
                            ApiResponse response = NetworkErrors.networkFailResponse(throwable);
                            view.showFailMessage(response);
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // onCompleted runs after onNext, so the progress bar state and comment
                        // count shown here already include the removal.
                        if (view != null) {
                            view.hideWaitDialog();
                            view.hideCommentBeforeProgressBar(commentAdapter.getCommentItemSize() <= 0, hasMoreComments);
                            view.refreshComments();
                            refreshCommentCountView();
                        }
                    }
                });
    }

    /**
     * Only the article owner may reply, not to their own comment, and only once per comment: any
     * existing sub-comment blocks another. Readers who are not the owner get a failure message.
     */
    @Override
    public void onWriteSubCommentMenuClick(Comment2 comment) {
        if (article.getMine()) {
            if (comment == null) {
                return;
            } else if (comment.getMine()) {
                view.showMyCommentWriteSubComment();
            } else if (comment.getSubCommentCount() != null && comment.getSubCommentCount() > 0) {
                view.showAlreadyWriteSubComment();
            } else {
                view.goToSubComment(article.getId(), comment);
            }
        } else {
            view.showFailWriteSubComment();
        }
    }

    @Override
    public void onSubCommentClick(Comment2 comment) {

    }

    /**
     * Opens the dialog for the first sub-comment. This needs both a positive count and a non-empty
     * list.
     */
    @Override
    public void onSubCommentLongClick(Comment2 parentComment) {
        if (parentComment == null) {
            return;
        }

        Comment2 subComment = null;
        if (parentComment.getSubCommentCount() != null && parentComment.getSubCommentCount() > 0 && parentComment.getSubComments() != null && parentComment.getSubComments().size() > 0) {
            subComment = parentComment.getSubComments().get(0);
        }

        if (subComment == null) {
            return;
        } else if (commentsSubscription != null) {
            commentsSubscription.unsubscribe();
            loadingLatest = false;
            loadingFront = false;
        }

        view.showSubCommentDialog(parentComment, subComment);
    }

    @Override
    public void onSubCommentReportMenuClick(Comment2 parentComment, Comment2 subComment) {
        if (parentComment == null || subComment == null) {
            return;
        }

        // The report is fire-and-forget. The toast and the action record follow right away.
        articleService.reportSubComment(article.getId(), parentComment.getId(), subComment.getId(), AroundApplication.uidRequest()).enqueue(new ConsumptionCallback());
        view.showReportToast();

        AppUtils.onAction(ActionPreference.ClickAction.REPORT_COMMENT.actionName);
    }

    /**
     * On success the parent's sub-comment count is set to zero and its list to null. The list is
     * refreshed on completion.
     */
    @Override
    public void onSubCommentDeleteMenuClick(Comment2 parentComment, Comment2 subComment) {
        if (parentComment == null || subComment == null) {
            return;
        }

        view.showWaitDialog(true);
        articleService.deleteSubComment(article.getId(), parentComment.getId(), subComment.getId(), AroundApplication.uidRequest())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Comment2>() {
                    @Override
                    public void call(Comment2 deleted) {
                        parentComment.setSubCommentCount(0);
                        parentComment.setSubComments(null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view != null) {
                            view.hideWaitDialog();
                            ApiResponse response = NetworkErrors.networkFailResponse(throwable);
                            view.showFailMessage(response);
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        if (view != null) {
                            view.hideWaitDialog();
                            view.refreshComments();
                        }
                    }
                });
    }

    @Override
    public void onCheckedMyArticleCommentWarning() {
        this.showMyArticleCommentWarning = false;
        // Saved so the warning stays off for later sessions and other articles.
        this.preferencesHelper.putMyArticleCommentWarning(false);
    }

    /**
     * Checks are done in order: a post already in flight, the comment limit, then the minimum
     * length. The first check that fails returns without posting.
     */
    @Override
    public void onPostCommentClick(String inputText) {
        if (postCommentSubscription != null) {
            return;
        }

        // 최대 댓글 수 확인
        if (mCurrentCommentCount != null && mMaxCommentCount != null) {
            // Example: with a max of 50 and a current count of 50, the deny toast is shown and
            // nothing is sent.
            if (mCurrentCommentCount >= mMaxCommentCount) {
                // 최대 댓글 수에 도달함
                view.showDenyWriteCommentToast(mDenyMessageWhenWriteComment);
                return;
            }
        }


        // Example: with a minimum of 5, input "  hi  " trims to 2 characters and shows the toast.
        // Null input skips this check.
        if (inputText != null) {
            if (inputText.trim().length() < AroundApplication.config().getMinimum_comment_length()) {
                // Show small comment length.
                this.view.showMinimumCommentLengthToast(AroundApplication.config().getMinimum_comment_length());
                return;
            }
        }

        // The UI switches to progress before the request. On error the text comes back through
        // showFailCommentDialog(inputText).
        this.view.showPostCommentProgressView();
        this.view.clearInputText();
        this.view.hideIme();

        // Prepare for posting comment.
        Observable<CommentPage2> observable = writeComment(inputText);
        // This is safe to clear here because writeComment has already copied the pending ids into
        // a LikeState. The pending article like is not touched and waits for onPause.
        commentLikeChanges.clear();
        postCommentSubscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<CommentPage2>() {
                               @Override
                               public void call(CommentPage2 response) {
                                   // Tells other listeners that a comment was posted.
                                   eventBus.send(new CommentPostedEvent());

                                   // Liked ids reported on the bus are applied only while this
                                   // page is inserted, then dropped.
                                   commentAdapter.setFromLikedIds(likedCommentIds);
                                   // Set comment items.
                                   commentAdapter.setCommentItems(response.getItems());
                                   commentAdapter.setFromLikedIds(null);
                                   likedCommentIds.clear();

                                   // These flags control the after button and the before progress
                                   // bar in the completion callback.
                                   hasAfter = response.getHasAfter();
                                   hasMoreComments = response.getHasMore();

                                   // 최대 댓글 수 확인
                                   if (response.getMaxCommentCount() != null) {
                                       mMaxCommentCount = response.getMaxCommentCount();
                                   }
                                   if (response.getCurrentCommentCount() != null) {
                                       mCurrentCommentCount = response.getCurrentCommentCount();
                                   }
                                   if (response.getGuidanceMessageForLastComment() != null) {
                                       mGuidanceMessageForLastComment = response.getGuidanceMessageForLastComment();
                                   }
                                   if (response.getDenyMessageWhenWriteComment() != null) {
                                       mDenyMessageWhenWriteComment = response.getDenyMessageWhenWriteComment();
                                   }

                                   // The server's like size does not yet include the unsent local
                                   // like. Example: server liked=false, local liked=true, size 7
                                   // gives 8. Server true, local false, size 7 gives 6. Null or
                                   // equal states leave it unchanged.
                                   if (response.getLikeSize() != null && response.getCommentSize() != null) {
                                       if (response.getLiked() != null && !response.getLiked().equals(article.getLiked()) && !response.getLiked()) {
                                           response.setLikeSize(Math.max(0, response.getLikeSize()+ 1));
                                       } else if (response.getLiked() != null && !response.getLiked().equals(article.getLiked()) && response.getLiked()) {
                                           response.setLikeSize(Math.max(0, response.getLikeSize() - 1));
                                       }


                                       // Send article counts.
                                       eventBus.send(new ArticleCountsRequest(article.getId(), response.getLikeSize(), response.getCommentSize()));
                                       // The broadcast above also reaches onCountEvent, which sets
                                       // the like size and comment size and repaints. This line
                                       // sets the comment size directly as well.
                                       article.setCommentSize(response.getCommentSize());

                                   }

                                   // Disables the input if this post used up the last slot.
                                   disableInputIfMaxReached();
                               }
                           }, new Action1<Throwable>() {

                               @Override
                               public void call(Throwable throwable) {
                                   // Cleared so the user can try again.
                                   postCommentSubscription = null;
                                   if (view != null) {
                                       view.showPostCommentView();
                                       ApiResponse response = NetworkErrors.networkFailResponse(throwable);
                                       view.showFailMessage(response);
                                       view.showFailCommentDialog(inputText);
                                   }
                               }
                           },

                        new Action0() {
                            @Override
                            public void call() {
                                // Cleared only when the stream completes, so a second post cannot
                                // start while the response is still being handled.
                                postCommentSubscription = null;
                                if (view != null) {
                                    view.showPostCommentView();
                                    view.hideCommentBeforeProgressBar(commentAdapter.getCommentItemSize() <= 0, hasMoreComments);

                                    // Shows the after button only when the server reports newer
                                    // comments.
                                    if (hasAfter) view.showCommentAfterButton();
                                    else view.hideCommentAfterButton();

                                    view.refreshComments();
                                    view.onPostedComment();

                                    // Shown after every successful post until the user switches it
                                    // off.
                                    if (showMyArticleCommentWarning) view.showMyArticleCommentWarningDialog();
                                }

                            }
                        });
    }

    @Override
    public void onHashtagClickFromArticle(String hashtag) {
        // Recorded even when no view is attached.
        AppUtils.onAction(ActionPreference.ClickAction.CONTENT_HASHTAG.actionName);
        if (view == null) {
            return;
        }

        // The owner goes straight to the article bundle. Other readers first need the server to
        // resolve the tag into a tag and someone pair.
        if (this.article.getMine()) {
            this.view.goToArticleBundle(hashtag);
        } else {
            this.view.showWaitDialog(true);
            if (this.someoneSubscription != null) {
                this.someoneSubscription.unsubscribe();
            }

            this.someoneSubscription = articleService.getSomeoneKey(this.article.getId(), hashtag)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<TagTarget>() {
                        @Override
                        public void call(TagTarget target) {
                            if (view != null) {
                                view.hideWaitDialog();
                                view.goToSearchedSomeoneArticle(target.getTag(), target.getSomeone());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (view != null) {
                                view.hideWaitDialog();
                                ApiResponse response = NetworkErrors.networkFailResponse(throwable);
                                view.showFailMessage(response);
                            }
                        }
                    });
        }


    }

    @Override
    public void onHashtagClickFromComment(String hashtag) {
        AppUtils.onAction(ActionPreference.ClickAction.CONTENT_HASHTAG.actionName);
        // Comment hashtags go straight to a search, with no lookup.
        this.view.goToSearchedArticle(hashtag);
    }

    @Override
    public void onSomeoneHashtagClick(String tag, String someone) {
        // The tag and someone are already known here, so no lookup is made.
        this.view.goToSearchedSomeoneArticle(tag, someone);
    }

    /**
     * Comments can only be liked, not unliked. The like is optimistic (a size of 2 becomes 3) and
     * is stored as pending true until sent.
     */
    @Override
    public void onCommentLikeClick(Comment2 comment) {
        if (comment == null) {
            return;
        }

        if (comment.getLiked()) {
            // Tapping a comment that is already liked only shows a toast.
            view.showAlreadyCommentLikeToast();
        } else {
            comment.setLiked(true);
            comment.setLikeSize(comment.getLikeSize() + 1);
            view.refreshComments();
            commentLikeChanges.put(comment.getId(), true);
        }
    }

    @Override
    public void onNewRounderClick() {
        this.view.showNewRounderDialog();
    }

    /**
     * Example with a max of 10: a current count of 10 shows the deny toast unless the input
     * already had focus. A count of 9 shows the guidance dialog the first time.
     */
    @Override
    public void onInputViewTouched(boolean alreadyFocusedView) {
        // 더 쓸 수 없으면 안내 메시지를 보여줌
        if (mCurrentCommentCount == null || mMaxCommentCount == null) {
            return;
        }
        if (mCurrentCommentCount >= mMaxCommentCount) {
            // 이미 포화된 경우
            // 이미 포커스가 된 경우 토스트 안띄움
            if (!alreadyFocusedView) {
                String message = mDenyMessageWhenWriteComment;
                if (view != null) {
                    view.showDenyWriteCommentToast(message);
                }
            }
        } else if (mCurrentCommentCount == mMaxCommentCount - 1 && !lastCommentGuidanceShown) {
            // 한번 보인 경우 다시 보이지 않음
            lastCommentGuidanceShown = true;
            if (view != null && mGuidanceMessageForLastComment != null) {
                view.showLastCommentDialog(mGuidanceMessageForLastComment);
            }
        }
    }

    @Override
    public void onOptionClick() {
        view.showOptionMenuDialog();
    }

    @Override
    public void loadSuggestedArticles() {

        // Needs the first comment load to have started, no page already loading, and more pages
        // available.
        if (!initialized) {
            return;
        } else if (loadingSuggestions || !hasMoreSuggestions) {
            return;
        }

        loadingSuggestions = true;

        if (this.suggestionsSubscription != null) {
            this.suggestionsSubscription.unsubscribe();
        }


        // Example: ids {3, 8} give "3,8", in HashSet iteration order. Null ids are skipped. An
        // empty or null set leaves the value null.
        String excludedArticleIds = null;
        if (this.articleIds != null && this.articleIds.size() > 0) {
            for (Long id : this.articleIds) {
                if (id != null) {
                    if (excludedArticleIds == null) {
                        excludedArticleIds = String.valueOf(id);
                    } else {
                        excludedArticleIds = excludedArticleIds.concat(String.format(Locale.getDefault(), ",%d", id));
                    }
                }
            }
        }

        // Suggestions already in the adapter are sent too, so the server can leave them out of the
        // next page.
        ArrayList<Long> previousArticleIds = this.commentAdapter.getArticleIds();
        this.suggestionsSubscription = this.articleService.getSuggestedArticles(this.article.getId(), excludedArticleIds, previousArticleIds, this.suggestionPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<SuggestionList>() {
                    @Override
                    public void call(SuggestionList suggestionList) {

                        // The flag is cleared before anything else so that a later call can load
                        // the next page.
                        loadingSuggestions = false;

                        String suggestionMessage = null;
                        if (suggestionList != null) {
                            // A null list leaves the name, hasMore, the items and the page number
                            // unchanged. Only the message is cleared.
                            suggestionName = suggestionList.getSuggestionName();

                            // Set if there is more article.
                            hasMoreSuggestions = suggestionList.getHasMore();

                            // Add article items.
                            commentAdapter.addArticleItems(suggestionList.getItems());

                            // Increase the page.
                            suggestionPage += 1;

                            // Find suggestion message.
                            suggestionMessage = suggestionList.getSuggestionMessage();
                        }

                        // The message may be null. The view is given it either way.
                        if (view != null) {
                            view.showSuggestionMessage(suggestionMessage);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error hasMoreSuggestions and the page number stay unchanged, so a
                        // later call retries the same page.
                        loadingSuggestions = false;

                        if (view != null) {
                            view.hideSuggestionView();
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Runs only after a successful page, not after an error.
                        if (view != null) {
                            view.refreshSuggestedArticles();
                        }
                    }
                });
    }

    /**
     * Formats the article's like size and shows the like view when it is above zero. Otherwise it
     * hides the view. The liked state is passed in both cases.
     */
    private void refreshLikeView() {
        if (view == null) {
            return;
        }

        String formattedLikeSize = StringFormatUtils.numberToThousandNumber(article.getLikeSize());
        if (article.getLikeSize() > 0) {
            this.view.showLikeView(article.getLiked(), formattedLikeSize);
        } else {
            this.view.hideLikeView(article.getLiked());
        }


    }

    /**
     * Same pattern as refreshLikeView, for the comment count. A count of 0 hides the view.
     */
    private void refreshCommentCountView() {
        if (view == null) {
            return;
        }

        String formattedCommentSize = StringFormatUtils.numberToThousandNumber(article.getCommentSize());
        if (article.getCommentSize() > 0) {
            view.showCommentView(formattedCommentSize);
        } else {
            view.hideCommentView();
        }
    }

    /**
     * Called after each page or post response. It only ever disables the input, and nothing here
     * turns it back on.
     */
    private void disableInputIfMaxReached() {
        if (view != null && mCurrentCommentCount != null && mMaxCommentCount != null) {
            if (mCurrentCommentCount >= mMaxCommentCount) {
                // 최대 댓글 수가 달성되면 button disable
                view.disableInputView();
            }
        }
    }

    /**
     * Events for another article, or with id 0, are ignored. The count is taken as sent.
     */
    private void onShareEvent(ArticleShareRequest event) {
        if (view != null && article != null) {
            if (event.articleId != 0 && article.getId().longValue() == event.articleId) {
                article.setShareCount(event.shareCount);
                view.updateShareView(article.getShareCount());
            }
        }
    }

    /**
     * Sets liked to true and uses the broadcast size as it stands, then repaints.
     */
    private void onLikeEvent(ArticleLikeRequest event) {
        if (view != null && article != null) {
            if (event.articleId != 0 && article.getId().longValue() == event.articleId) {
                article.setLiked(true);
                article.setLikeSize(event.likeSize);
                refreshLikeView();
            }
        }
    }

    /**
     * Sets liked to false and uses the broadcast size as it stands, then repaints.
     */
    private void onUnlikeEvent(ArticleLikeCountRequest event) {
        if (view != null && article != null) {
            if (event.articleId != 0 && article.getId().longValue() == event.articleId) {
                article.setLiked(false);
                article.setLikeSize(event.likeSize);
                refreshLikeView();
            }
        }
    }

    /**
     * Both sizes must be present. Deletion broadcasts, which carry a null like size, stop here.
     */
    private void onCountEvent(ArticleCountsRequest event) {
        if (view == null || event.likeSize == null || event.commentSize == null) {
            return;
        } else if (article == null) {
            return;
        }

        // Only events for this article update the sizes, repaint both counts and refresh the list.
        if (event.articleId != 0 && article.getId().longValue() == event.articleId) {
            article.setLikeSize(event.likeSize);
            refreshLikeView();
            article.setCommentSize(event.commentSize);
            refreshCommentCountView();
            view.refreshComments();
        }
    }

    private void addLikedCommentId(long commentId) {
        // A duplicate id has no effect because the ids are kept in a set.
        likedCommentIds.add(commentId);
    }

    private Observable<CommentPage2> writeComment(String inputText) {

        // Append is always set to true, and the referrer from onCreate goes with every post.
        PostRequest request = new PostRequest();
        request.setUid(AroundApplication.uniqueId());
        request.setContent(inputText);
        request.setAppend(true);
        request.setReferrer(this.referrer);

        Observable<CommentPage2> observable = this.articleService.writeComment(article.getId(), request);
        Observable<Void> likeSubmit = submitCommentLikes();
        // concatMap subscribes to the post once the like request emits. Because errors there
        // become a null item, the comment is still posted when the like request fails.
        return likeSubmit != null
                ? likeSubmit.concatMap(new ReturnSourceFunc(observable))
                : observable;
    }

    /**
     * Same batching as the comment part of submitLikes. It returns null when nothing is pending.
     */
    private Observable<Void> submitCommentLikes() {
        Observable<Void> commentLikeSubmit = null;

        if (commentLikeChanges.size() > 0) {
            Set<Map.Entry<Long, Boolean>> entrySet = commentLikeChanges.entrySet();
            ArrayList<Long> likes = new ArrayList<>();
            ArrayList<Long> unlikes = new ArrayList<>();
            for (Map.Entry<Long, Boolean> entry : entrySet) {
                if (entry.getValue()) {
                    likes.add(entry.getKey());
                } else {
                    unlikes.add(entry.getKey());
                }
            }

            LikeState likeState = new LikeState();
            likeState.setUid(AroundApplication.uniqueId());
            likeState.setLikes(likes);
            likeState.setUnlikes(unlikes);

            commentLikeSubmit = articleService.likeComment(article.getId(), likeState)
                    .onErrorReturn(new ReturnNullFunc());

        }

        return commentLikeSubmit;
    }

    /**
     * Depends on the adapter saying whether it held and changed the comment.
     */
    private void updateCommentView(Comment2 comment) {
        boolean updated = commentAdapter.updateComment(comment);
        if (updated && view != null) {
            view.refreshComments();
        }
    }

    /**
     * There are three modes. A non-null fromId replaces the list anchored at that comment. A
     * non-null objectId prepends newer comments. With both null, the code appends the page older
     * than the last item, for example using commentId 42 when the last item has id 42.
     */
    private void loadComments(Long fromId, Long objectId) {
        // Front and back loads have separate flags. Starting one cancels any running load and
        // clears both flags. Only the older-page direction is stopped by hasMoreComments.
        if (objectId == null && loadingLatest) {
            return;
        } else if (objectId == null && !hasMoreComments) {
            return;
        } else if (objectId != null && loadingFront) {
            return;
        } else if (commentsSubscription != null) {
            commentsSubscription.unsubscribe();
            loadingLatest = false;
            loadingFront = false;
        }

        // Find comment id.
        Long commentId = null;
        // An anchored or newer-page request sends a null commentId. Only the older-page request
        // sends the last item's id.
        if (fromId == null && objectId == null) {
            ArrayList<Comment2> commentItems = commentAdapter.getCommentItems();
            if (commentItems != null && !commentItems.isEmpty()) {
                commentId = commentItems.get(commentItems.size() - 1).getId();
            }
        }

        // Set load flags.
        if (objectId != null) {
            // Loads that prepend set loadingFront. Every other load sets loadingLatest.
            loadingFront = true;
        } else {
            loadingLatest = true;
        }

        // Starts to load comments.
        commentsSubscription = this.articleService.getCommentsByLatest(this.article.getId(), fromId, commentId, objectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<CommentPage2>() {
                               @Override
                               public void call(CommentPage2 commentPage) {
                                   // Only the flag for this call's direction is cleared, based on
                                   // the captured objectId.
                                   if (objectId != null) {
                                       loadingFront = false;
                                   } else {
                                       loadingLatest = false;
                                   }

                                   commentAdapter.setFromLikedIds(likedCommentIds);
                                   // The anchor is cleared so later loads do not reuse it. The
                                   // anchored page replaces everything already shown.
                                   if (fromId != null) {
                                       fromCommentId = null;
                                       commentAdapter.setCommentItems(commentPage.getItems());
                                   } else if (objectId != null) {
                                       commentAdapter.addFrontCommentItems(commentPage.getItems());
                                   } else {
                                       commentAdapter.addCommentItems(commentPage.getItems());
                                   }

                                   // Liked ids apply only to the page just inserted.
                                   commentAdapter.setFromLikedIds(null);
                                   likedCommentIds.clear();

                                   // Set loading flags.
                                   hasAfter = commentPage.getHasAfter();
                                   hasMoreComments = commentPage.getHasMore();

                                   // 최대 댓글 수 확인
                                   if (commentPage.getMaxCommentCount() != null) {
                                       mMaxCommentCount = commentPage.getMaxCommentCount();
                                   }
                                   if (commentPage.getCurrentCommentCount() != null) {
                                       mCurrentCommentCount = commentPage.getCurrentCommentCount();
                                   }
                                   if (commentPage.getGuidanceMessageForLastComment() != null) {
                                       mGuidanceMessageForLastComment = commentPage.getGuidanceMessageForLastComment();
                                   }
                                   if (commentPage.getDenyMessageWhenWriteComment() != null) {
                                       mDenyMessageWhenWriteComment = commentPage.getDenyMessageWhenWriteComment();
                                   }

                                   if (commentPage.getLikeSize() != null && commentPage.getCommentSize() != null) {
                                       if (commentPage.getLiked() != null && !commentPage.getLiked().equals(article.getLiked()) && !commentPage.getLiked()) {
                                           // 원글 좋아요 정보가 서로 다른데 서버가 false 로 보낸다면 ( not null) --> 1 더하기
                                           commentPage.setLikeSize(Math.max(0, commentPage.getLikeSize()+ 1));
                                       } else if (commentPage.getLiked() != null && !commentPage.getLiked().equals(article.getLiked()) && commentPage.getLiked()) {
                                           // 원글 좋아요 정보가 서로 다른데 서버가 true 로 보낸다면 ( not null) --> 1 빼기
                                           commentPage.setLikeSize(Math.max(0, commentPage.getLikeSize() - 1));
                                       }


                                       // Send article counts.
                                       eventBus.send(new ArticleCountsRequest(article.getId(), commentPage.getLikeSize(), commentPage.getCommentSize()));
                                       // The comment size is taken from the server. The like size
                                       // reaches the article through the broadcast and
                                       // onCountEvent.
                                       article.setCommentSize(commentPage.getCommentSize());
                                   }

                                   // Disables the input if the limit was reached.
                                   disableInputIfMaxReached();
                               }
                           },

                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The flag is cleared on error too, so the user can retry in the
                                // same direction.
                                if (objectId != null) {
                                    loadingFront = false;
                                } else {
                                    loadingLatest = false;
                                }

                                if (view != null) {
                                    ApiResponse response = NetworkErrors.networkFailResponse(throwable);
                                    view.hideCommentBeforeProgressBar(commentAdapter.getCommentItemSize() <= 0, hasMoreComments);
                                    view.refreshComments();
                                    view.showFailMessage(response);

                                    // Two error codes are turned into application-bus events so
                                    // the article can be marked as secret or deleted. Other codes
                                    // only show the failure message.
                                    if (response != null && response.getCode() != null) {
                                        if ("ARTICLE-ACCESS-FAILED-SECRET".equals(response.getCode())) {
                                            AroundApplication.getInstance().bus().send(new ArticleSecretEvent(article.getId()));
                                        } else if ("ARTICLE-ACCESS-FAILED-DELETED".equals(response.getCode())) {
                                            AroundApplication.getInstance().bus().send(new ArticleDeletedEvent(article.getId()));
                                        }
                                    }

                                    if (hasAfter) view.showCommentAfterButton();
                                    else view.hideCommentAfterButton();
                                }
                            }
                        },

                        new Action0() {
                            @Override
                            public void call() {
                                // Repaints the progress bar, the after button and the list from
                                // the flags this page set.
                                if (view != null) {
                                    view.hideCommentBeforeProgressBar(commentAdapter.getCommentItemSize() <= 0, hasMoreComments);
                                    if (hasAfter) view.showCommentAfterButton();
                                    else view.hideCommentAfterButton();

                                    view.refreshComments();
                                }
                            }
                        });
    }

    // Swallows a failed like submission so that the remaining requests still run.
    private static final class ReturnNullFunc implements Func1<Throwable, Void> {
        @Override
        public Void call(Throwable throwable) {
            // The null item lets zip and concatMap go on, and the stream completes after it.
            return null;
        }
    }

    // Joins the article like and comment like submissions into one result.
    private static final class VoidMergeFunction implements Func2<Void, Void, Void> {
        /**
         * Shared single instance. It has no state.
         */
        static final VoidMergeFunction INSTANCE = new VoidMergeFunction();

        @Override
        public Void call(Void first, Void second) {
            // A Void value is always null, so the result only signals that both requests have
            // finished.
            return first;
        }
    }

    // Continues with the given source once the like submission has finished.
    private static final class ReturnSourceFunc implements Func1<Void, Observable<CommentPage2>> {
        /**
         * Fixed when the object is built. The same post observable is returned for each item from
         * upstream.
         */
        private final Observable<CommentPage2> source;

        ReturnSourceFunc(Observable<CommentPage2> source) {
            this.source = source;
        }

        @Override
        public Observable<CommentPage2> call(Void aVoid) {
            // The item from upstream is ignored. Only its arrival matters, since it starts the
            // post.
            return source;
        }
    }
}
