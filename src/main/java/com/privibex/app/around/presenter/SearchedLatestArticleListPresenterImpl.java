/*
 * Drives a searched-article feed screen. It pages results from the search API and refreshes them,
 * zipping the refresh with a pending-likes flush when there is one. It also handles taps,
 * double-tap likes and unlocking secret articles. getArticles and refreshArticles share one
 * articlesSubscription and the loadingMore, refreshing and hasMore flags, so a refresh cancels any
 * page load and blocks new ones until its result arrives. onCreate must run before any request
 * because it sets the feed type, key, base id and stored last id that the search calls read.
 * attachView hooks up the event bus and detachView cancels both requests and drops the view, which
 * is why the request callbacks check the view for null.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.event.UnlockArticleEvent;
import com.privibex.app.around.event.ArticleUnlockedEvent;
import com.privibex.app.around.event.PlaceHolderRequest;
import com.privibex.app.around.model.User;
import com.privibex.app.around.model.User.UserType;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticlePage;
import com.privibex.app.around.model.ArticleUnlockRequest;
import com.privibex.app.around.data.OptionTipHiddenEvent;
import com.privibex.app.around.event.ArticleLikeRequest;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.ActivityResultEvent;
import com.privibex.app.around.preference.ActionPreference;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.contract.UnlockArticleView;
import com.privibex.app.around.contract.SearchedLatestArticleListPresenter;
import com.privibex.app.around.util.NetworkErrors;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.ArticleKind;

import rx.Subscription;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchedLatestArticleListPresenterImpl extends BaseArticlePresenter implements SearchedLatestArticleListPresenter {
    /**
     * Null before attachView and after detachView; every request callback checks it before
     * touching the UI.
     */
    private UnlockArticleView view;
    private Subscription unlockSubscription;
    private Subscription articlesSubscription;
    /**
     * Stored id from onCreate, sent as the last argument of the page query next to the per-call
     * lastId parameter; a refresh sends null in both paging positions.
     */
    private Long lastId;
    private Long baseId;
    /**
     * Starts true so the first getArticles call can run; refreshArticles sets it false until its
     * own result arrives.
     */
    private boolean hasMore = true;
    private boolean loadingMore = false;
    private boolean refreshing = false;

    /**
     * Read from preferences in onCreate with a default of true, and cleared on the first unlock
     * tap.
     */
    private boolean optionTipShown = false;

    public SearchedLatestArticleListPresenterImpl(ArticleRepository repository, EventBus helper) {
        super(repository, helper);
    }

    @Override
    protected void handleEvent(Object event) {
        // Hands each event passed in by the base class to the view unchanged.
        view.articleUpdate(event);
    }

    @Override
    public void detachView() {
        // Unsubscribing both requests stops their callbacks, so nothing reaches the view after it
        // is dropped below.
        if (articlesSubscription != null) {
            articlesSubscription.unsubscribe();
        }

        if (unlockSubscription != null) {
            unlockSubscription.unsubscribe();
        }

        super.unsubscribeEvents();
        view = null;
    }

    @Override
    public void getArticles(Long lastId) {
        // The call is dropped while a page load or refresh is in flight or after the server said
        // there is no more, so repeated scroll triggers send just one request.
        if (!loadingMore && !refreshing && hasMore) {
            loadingMore = true;

            // Cancels a leftover subscription so only one page request is live.
            if (articlesSubscription != null) {
                articlesSubscription.unsubscribe();
            }

            articlesSubscription = apiService.getSearchLatestArticles(lastId, feedType, feedKey, baseId, someoneId, null, this.lastId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ArticlePage>() {
                                   @Override
                                   public void call(final ArticlePage articlePage) {
                                       // A refresh started meanwhile owns the list, so this stale
                                       // page is discarded; refreshArticles has already reset
                                       // loadingMore itself.
                                       if (refreshing) {
                                           return;
                                       }

                                       loadingMore = false;
                                       // The server's hasMore decides whether the next getArticles
                                       // call may run.
                                       hasMore = articlePage.getHasMore();

                                       if (view != null) {
                                           view.addArticles(articlePage.getItems());
                                           view.updateEmptyView(hasMore);

                                           updateLastSeenIds(articlePage.getItems());
                                       }
                                   }
                               }, new Action1<Throwable>() {
                                   @Override
                                   public void call(Throwable throwable) {
                                       // Same stale-result rule as the success path; hasMore is
                                       // left unchanged, so scrolling again retries the same page.
                                       if (refreshing) {
                                           return;
                                       }

                                       loadingMore = false;

                                       if (view != null) {
                                           ApiResponse failResponse = NetworkErrors.networkFailResponse(throwable);
                                           view.showRequestFailMessage(failResponse);
                                           view.updateEmptyView(hasMore);
                                       }
                                   }
                               }
                    );
        }
    }

    @Override
    public void onClickArticle(Article article) {
        // The passed mark is recorded even when no view is attached.
        super.markArticlePassed(article.getId());
        if (view != null) {
            view.goToArticleDetail(article);
        }
    }

    @Override
    public void onClickSomeone(Article article) {
        if (article == null || article.getSomeone() == null) {
            return;
        }

        // Only Hashtag and HashtagPlace feeds react to an author tap; other feed kinds ignore it.
        // The click action is logged even if the view is gone.
        if (feedType != null && (feedType == ArticleKind.Hashtag || feedType == ArticleKind.HashtagPlace)) {
            if (view != null) {
                view.goToSomeone(article);
            }

            AppUtils.onAction(ActionPreference.ClickAction.ClickSearchResultViewAction.SOMEONEHASHTAG.actionName);
        }
    }

    @Override
    public void onClickUnlock(Article article) {
        // The option tip is dismissed on the first unlock tap: false is persisted and an
        // OptionTipHiddenEvent is sent on the bus, so later taps skip this block.
        if (optionTipShown) {
            optionTipShown = false;
            preferences.putMyStoryArticleOptionTip(optionTipShown);
            eventBus.send(new OptionTipHiddenEvent());
        }

        if (view != null) {
            // A default of 0 means no unlock was recorded, so elapsed equals the current epoch
            // millis, far above the limit, and the first unlock passes.
            long latestTime = preferences.getArticleUnlockLatestTime(0L);
            long elapsedTime = System.currentTimeMillis() - latestTime;
            // 마지막 잠금 해제 후 3분이 지나야 다시 해제할 수 있다.
            boolean timeLimitIsOver = elapsedTime > 180000L || elapsedTime <= 0;
            // Example: an unlock 120000 ms ago fails the check and one 200000 ms ago passes; a
            // stored time later than now gives elapsed <= 0 and also counts as expired.
            boolean unlockable = timeLimitIsOver;

            if (!timeLimitIsOver) {
                User user = AroundApplication.user();
                UserType userType = user.getUserType();
                // Admins bypass the limit with a toast; everyone else gets the limit dialog and no
                // unlock dialog.
                if (userType != null && userType == UserType.ADMIN) {
                    view.showUnlockTimeLimitAdminToast();
                    unlockable = true;
                } else {
                    view.showUnlockTimeLimitDialog();
                }
            }

            if (unlockable) {
                view.showUnlockDialog(article);
            }
        }
    }

    @Override
    public void onCreate(ArticleKind feedType, String feedKey, Long baseId, String someoneId, Long lastId) {
        // Must run before getArticles or refreshArticles, since both read the feed fields and ids
        // set here.
        super.setFeed(feedType, feedKey, someoneId);
        this.baseId = baseId;
        this.lastId = lastId;
        optionTipShown = preferences.getMyStoryArticleOptionTip(true);
    }

    @Override
    public void onDoubleTapArticle(Long articleId, boolean liked, int likesCount) {
        if (articleId == null)
            return;

        // Only likes, never unlikes: an already liked article is ignored. The base class marks it
        // liked first, and the request carries the incremented count, e.g. 4 becomes 5.
        if (!liked) {
            super.markLiked(articleId);
            eventBus.send(new ArticleLikeRequest(articleId, ++likesCount));
        }
    }

    @Override
    public void onPause() {
        super.flushPending();
    }

    @Override
    public void onReadArticle(Long articleId) {
        super.markArticleRead(articleId);
    }

    @Override
    public void refreshArticles(final Long wrote) {
        // flushLikes may return null; when it does not, the page is delivered only after the flush
        // has also emitted, and an error from either source reaches the error callback.
        Observable<Void> withLikes = flushLikes();
        // A refresh always asks for the first page; wrote carries an article id, as unlock passes
        // after a successful unlock.
        Observable<ArticlePage> observable = apiService.getSearchLatestArticles(null, feedType, feedKey, baseId, someoneId, wrote, null);
        if (withLikes != null) {
            // 첫 번째 결과는 버리고 글 목록만 넘긴다.
            observable = Observable.zip(withLikes, observable, new Func2<Void, ArticlePage, ArticlePage>() {
                @Override
                public ArticlePage call(Void aVoid, ArticlePage articlePage) {
                    return articlePage;
                }
            });
        }

        // Set before subscribing so getArticles is blocked at once; after a failed refresh hasMore
        // stays false, which keeps load-more off until a refresh succeeds.
        hasMore = false;
        loadingMore = false;
        refreshing = true;

        // Cancels an in-flight page load so its result cannot overwrite the refreshed list.
        if (articlesSubscription != null) {
            articlesSubscription.unsubscribe();
        }

        articlesSubscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArticlePage>() {
                               @Override
                               public void call(ArticlePage articlePage) {
                                   refreshing = false;
                                   hasMore = articlePage.getHasMore();

                                   if (view != null) {
                                       // A non-null wrote means unlock left its wait dialog open,
                                       // so it is closed here on both success and failure.
                                       if (wrote != null) {
                                           view.hideWaitDialog();
                                           view.hideWroteArticle();
                                       }
                                       view.updateArticles(articlePage.getItems());
                                       view.updateEmptyView(hasMore);
                                       view.hideRefresh();

                                       updateLastSeenIds(articlePage.getItems());
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   refreshing = false;

                                   if (view != null) {
                                       if (wrote != null) {
                                           view.hideWaitDialog();
                                       }
                                       ApiResponse failResponse = NetworkErrors.networkFailResponse(throwable);
                                       view.showRequestFailMessage(failResponse);
                                       view.updateEmptyView(hasMore);
                                       view.hideRefresh();
                                   }
                               }
                           }
                );
    }

    @Override
    public void unlock(final Article article) {
        if (view == null) {
            return;
        }

        // The secret flag is cleared up front and restored in the error callback if the server
        // call fails.
        view.showWaitDialog();
        article.setSecret(false);
        ArticleUnlockRequest aur = new ArticleUnlockRequest(article);
        aur.setUid(AroundApplication.uniqueId());
        final Long articleId = article.getId();

        // Cancels a previous unlock so only one is pending.
        if (unlockSubscription != null) {
            unlockSubscription.unsubscribe();
        }

        unlockSubscription = apiService.updateArticle(articleId, aur)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Article>() {
                    @Override
                    public void call(final Article unlockedArticle) {
                        // Both events are sent even if the view has detached; the unlock time and
                        // the follow-up refresh happen only with a view attached, and that refresh
                        // closes the wait dialog because it passes the id as wrote.
                        eventBus.send(new ArticleUnlockedEvent(articleId));
                        eventBus.send(new UnlockArticleEvent());

                        if (view != null) {
                            long currentTime = System.currentTimeMillis();
                            preferences.putArticleUnlockLatestTime(currentTime);
                            refreshArticles(unlockedArticle.getId());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        article.setSecret(true);

                        if (view != null) {
                            view.hideWaitDialog();
                            ApiResponse failResponse = NetworkErrors.networkFailResponse(throwable);
                            view.showFailLockOrUnlockArticle(failResponse);
                        }
                    }
                }
        );
    }

    @Override
    public void attachView(UnlockArticleView view) {
        this.view = view;
        // Starts the base class's event handling, then adds a main-thread bus listener for
        // placeholder changes and activity results, creating the composite subscription if none
        // exists yet.
        super.subscribeEvents();

        if (eventSubscription == null) {
            eventSubscription = new CompositeSubscription();
        }
        eventSubscription.add(eventBus.toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof PlaceHolderRequest) {
                    PlaceHolderRequest change = (PlaceHolderRequest) event;
                    SearchedLatestArticleListPresenterImpl.this.view.updateChannelPlaceHolder(change.placeHolder);
                } else if (event instanceof ActivityResultEvent) {
                    ActivityResultEvent r = (ActivityResultEvent) event;
                    SearchedLatestArticleListPresenterImpl.this.view.onActivityResult(r);
                }
            }
        }));
    }

    @Override
    public UnlockArticleView getMvpView() {
        return view;
    }
}
