/*
 * Drives an article search result list for an ArticleListView3. onCreate fixes the feed kind, key,
 * title and a person id. getArticles appends the next page, while refreshArticles first zips in a
 * like flush when one exists and then replaces the list. Both requests share one subscription and
 * the hasMore, loading and refreshing flags, so a refresh cancels a page load in flight. Base
 * class events go to the view, and the bus is watched for channel placeholder text while a view is
 * attached.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.contract.ArticleListPresenter3;
import com.privibex.app.around.contract.ArticleListView3;
import com.privibex.app.around.event.ArticleLikeRequest;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.PlaceHolderRequest;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticlePage;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.preference.ActionPreference;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.NetworkErrors;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.ArticleKind;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchArticlePresenter extends BaseArticlePresenter
        implements ArticleListPresenter3 {
    private ArticleListView3 view;
    /**
     * Starts true so the first getArticles call is allowed, and is then set from each result.
     */
    private boolean hasMore = true;
    private boolean loading = false;
    private boolean refreshing = false;
    private Subscription subscription;
    /**
     * Person id given to onCreate; it is sent to the search API next to the base class's
     * someoneId.
     */
    private Long someoneId2;

    public SearchArticlePresenter(ArticleRepository settings, EventBus bus) {
        super(settings, bus);
    }

    @Override
    protected void handleEvent(Object event) {
        view.articleUpdate(event);
    }

    @Override
    public void onDoubleTapArticle(Long articleId, boolean hasMine, int position) {
        // A null id or an article the user already likes does nothing. Otherwise the article is
        // marked liked and a request carrying a one-based position is posted; for example, list
        // position 0 is sent as 1.
        if (articleId == null)
            return;

        if (!hasMine) {
            super.markLiked(articleId);
            AroundApplication.getInstance().bus().send(new ArticleLikeRequest(articleId, position + 1));
        }
    }

    @Override
    public void onCreate(ArticleKind kind, String key, Long someoneId, String title) {
        super.setFeed(kind, key, title);
        this.someoneId2 = someoneId;
    }

    @Override
    public void onReadArticle(Long articleId) {
        super.markArticleRead(articleId);
    }

    @Override
    public void onPause() {
        super.flushPending();
    }

    @Override
    public void detachView() {
        // Stops base event handling and any request in flight before dropping the view.
        super.unsubscribeEvents();

        if (subscription != null) {
            subscription.unsubscribe();
        }

        view = null;
    }

    @Override
    public void onClickArticle(Article article) {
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

        // Only hashtag and hashtag-place feeds open the person; other kinds, or no kind yet,
        // ignore the click. The action is logged even with no view attached.
        if (feedType != null) {
            if (feedType == ArticleKind.Hashtag || feedType == ArticleKind.HashtagPlace) {
                if (view != null) {
                    view.goToSomeone(article);
                }

                AppUtils.onAction(ActionPreference.ClickAction.ClickSearchResultViewAction.SOMEONEHASHTAG.actionName);
            }
        }
    }

    @Override
    public void getArticles(int length) {
        // Skips while a page or refresh is in flight, or when the last result said there are no
        // more pages.
        if (loading || refreshing || !hasMore) {
            return;
        }
        loading = true;

        if (subscription != null) {
            subscription.unsubscribe();
        }

        subscription = apiService.getSearchPopularArticles(length, feedType, feedKey, someoneId2, someoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A refresh started after this request owns the flags and the list, so a late
                    // page is dropped instead of appended.
                    if (refreshing) {
                        return;
                    }
                    loading = false;
                    hasMore = result.getHasMore();

                    if (view != null) {
                        view.addArticles(result.getItems());
                        view.updateEmptyView(hasMore);
                        updateLastSeenIds(result.getItems());
                    }
                }, error -> {
                    if (refreshing) {
                        return;
                    }
                    loading = false;
                    if (view != null) {
                        // hasMore is kept on failure, so the same page can be requested again.
                        ApiResponse response = NetworkErrors.networkFailResponse(error);
                        view.showRequestFailMessage(response);
                        view.updateEmptyView(hasMore);
                    }
                });
    }

    @Override
    public void refreshArticles(int length) {
        // When flushLikes gives null, the article request runs alone. Otherwise zip waits for one
        // value from each source and ArticleStateFunc combines them, and an error from either
        // source reaches the error handler.
        Observable<Void> likeFlush = flushLikes();
        Observable<ArticlePage> articles = apiService.getSearchPopularArticles(length, feedType, feedKey, someoneId2, someoneId);

        Observable<ArticlePage> s;
        if (likeFlush != null) {
            s = Observable.zip(likeFlush, articles, ArticleStateFunc.INSTANCE);
        } else {
            s = articles;
        }

        // These are set before subscribing: refreshing blocks getArticles and hasMore false keeps
        // paging off. After a failed refresh hasMore stays false until a refresh succeeds.
        hasMore = false;
        loading = false;
        refreshing = true;

        // Cancels any page load in flight; its loading flag was already cleared above.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        subscription = s
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    refreshing = false;
                    hasMore = result.getHasMore();

                    if (view != null) {
                        // Replaces the list rather than appending to it, then hides the refresh
                        // indicator.
                        view.updateArticles(result.getItems());
                        view.updateEmptyView(hasMore);
                        view.hideRefresh();
                        updateLastSeenIds(result.getItems());
                    }
                }, error -> {
                    refreshing = false;
                    if (view != null) {
                        ApiResponse response = NetworkErrors.networkFailResponse(error);
                        view.showRequestFailMessage(response);
                        view.updateEmptyView(hasMore);
                        view.hideRefresh();
                    }
                });
    }

    @Override
    public void attachView(ArticleListView3 view) {
        this.view = view;

        super.subscribeEvents();

        // The set is created here when the base class has none, so the bus listener has somewhere
        // to be added.
        if (eventSubscription == null) {
            eventSubscription = new CompositeSubscription();
        }
        eventSubscription.add(eventBus.toObservable()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                    // Only PlaceHolderRequest events are handled here; their text becomes the
                    // view's channel placeholder.
                    if (o instanceof PlaceHolderRequest) {
                        String placeHolder = ((PlaceHolderRequest) o).placeHolder;
                        this.view.updateChannelPlaceHolder(placeHolder);
                    }
                }));
    }

    @Override
    public ArticleListView3 getMvpView() {
        return view;
    }

    // Zip combiner body for refreshArticles: the like-flush result is dropped.
    static ArticlePage dropFlushResult(Void flushResult, ArticlePage page) {
        return page;
    }
}
