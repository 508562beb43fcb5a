/*
 * Presents a paged article feed for one category: onCreate stores the category, attachView binds
 * the view and starts the base class's event subscription, getArticles appends pages and
 * refreshArticles replaces the list. Both requests run on the io scheduler, deliver on the Android
 * main thread and share one subscription field, so starting either one cancels whichever request
 * was still in flight. The loading, refreshing and hasMore flags keep a page load from overlapping
 * a refresh or another load. detachView cancels the request and drops the view, and the callbacks
 * skip all view work once it is null.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleLikeRequest;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.preference.ActionPreference;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticlePage;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.contract.DynamicArticlesContract;
import com.privibex.app.around.contract.DynamicArticlesView;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.NetworkErrors;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.ArticleKind;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DynamicArticlesPresenter
        extends BaseArticlePresenter
        implements DynamicArticlesContract {

    /**
     * Null before attachView and after detachView; the request callbacks test it, while
     * handleEvent calls it directly and so needs a view attached.
     */
    private DynamicArticlesView view;

    /**
     * The one in-flight request, either a page load or a refresh; each new request unsubscribes it
     * before replacing it.
     */
    private Subscription subscription;

    /**
     * Set only by onCreate; while it is null getArticles returns without making a request.
     */
    private String category = null;

    /**
     * Updated from each page's getHasMore and forced false while a refresh runs; getArticles does
     * nothing while it is false.
     */
    private boolean hasMore = true;
    private boolean loading = false;
    private boolean refreshing = false;

    public DynamicArticlesPresenter(ArticleRepository repository, EventBus eventBus) {
        super(repository, eventBus);
    }

    @Override
    protected void handleEvent(Object event) {
        // Passes whatever it is given straight to the view; the request callbacks call it with the
        // page's item list after updating the list.
        view.articleUpdate(event);
    }

    @Override
    public void attachView(DynamicArticlesView view) {
        this.view = view;

        super.subscribeEvents();
    }

    @Override
    public void detachView() {
        // Stops event delivery from the base class before the view reference is cleared.
        super.unsubscribeEvents();

        if (subscription != null)
            subscription.unsubscribe();

        this.view = null;
    }

    @Override
    public DynamicArticlesView getMvpView() {
        return view;
    }

    @Override
    public void onPause() {
        // Hands pending work to the base class when the screen pauses.
        super.flushPending();
    }

    @Override
    public void getArticles(int page) {
        // Example: a second call for page 3 while page 2 is still loading returns here, so at most
        // one page load runs at a time and none runs during a refresh.
        if (loading || refreshing || !hasMore || category == null)
            return;

        loading = true;

        if (subscription != null) {
            subscription.unsubscribe();
        }

        subscription = apiService.getDynamicArticles(category, page)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((r) -> {
                            // A page that lands after a refresh has started is dropped, so it
                            // cannot append stale items to the refreshed list.
                            if (refreshing) return;

                            loading = false;
                            hasMore = r.getHasMore();
                            if (view != null) {
                                view.addArticles(r.getItems());
                                // Lets the view choose between the list and the empty state using
                                // the new hasMore value.
                                view.updateEmptyView(hasMore);

                                handleEvent(r.getItems());
                            }
                        },
                        (t) -> {
                            // A failed page load during a refresh is ignored so the refresh alone
                            // reports errors.
                            if (refreshing) return;

                            loading = false;
                            if (view != null) {
                                ApiResponse response = NetworkErrors.networkFailResponse(t);
                                view.showRequestFailMessage(response);
                                view.updateEmptyView(hasMore);
                            }
                        }
                );
    }

    @Override
    public void refreshArticles(int page) {
        // A null result from the base class means nothing is pending, and the plain request is
        // used without zip.
        Observable<Void> flush = flushLikes();

        Observable<ArticlePage> getArticle = apiService.getDynamicArticles(category, page);
        // When likes are pending, the fresh page is emitted only after they are flushed
        Observable<ArticlePage> refreshObservable = (flush == null)
                ? getArticle
                : Observable.zip(flush, getArticle, ArticleBundleScanFunc.INSTANCE);

        // Set before subscribing so getArticles stays blocked for the whole refresh; if the
        // refresh fails, hasMore stays false and no page loads until a refresh succeeds.
        hasMore = false;
        loading = false;
        refreshing = true;

        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = refreshObservable
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((r) -> {
                            // Cleared first so later getArticles calls are allowed again once
                            // hasMore is true.
                            refreshing = false;

                            hasMore = r.getHasMore();
                            if (view != null) {
                                // Replaces the list rather than appending, unlike the page-load
                                // path.
                                view.updateArticles(r.getItems());
                                view.updateEmptyView(hasMore);
                                view.hideRefresh();

                                handleEvent(r.getItems());
                            }
                        },
                        (t) -> {
                            refreshing = false;
                            if (view != null) {
                                ApiResponse response = NetworkErrors.networkFailResponse(t);
                                view.showRequestFailMessage(response);
                                view.updateEmptyView(hasMore);
                                view.hideRefresh();
                            }
                        }
                );
    }

    @Override
    public void onClickArticle(Article article) {
        // The base class records the click before the view navigates.
        super.markArticlePassed(article.getId());

        if (view != null) {
            view.goToArticleDetail(article);
        }
    }

    @Override
    public void onClickSomeone(Article article) {
        if (article == null || article.getSomeone() == null)
            return;

        // feedType comes from the base class; with no feed type nothing happens.
        if (feedType == null)
            return;

        // Only hashtag feeds open the author and log the click action; other feed kinds ignore the
        // click.
        if (feedType == ArticleKind.Hashtag || feedType == ArticleKind.HashtagPlace) {

            if (view != null)
                view.goToSomeone(article);

            AppUtils.onAction(ActionPreference.ClickAction.ClickSearchResultViewAction.SOMEONEHASHTAG.actionName);
        }
    }

    @Override
    public void onCreate(String category) {
        // Must be called before getArticles; refreshArticles passes whatever value is stored here
        // to the request.
        this.category = category;
    }

    @Override
    public void onDoubleTapArticle(Long articleId, boolean isLiked, int position) {
        if (articleId == null)
            return;

        // Only an unliked article is marked and sent; the position is shifted by one, so position
        // 0 goes out as 1.
        if (!isLiked) {
            super.markLiked(articleId);
            eventBus.send(new ArticleLikeRequest(articleId, position + 1));
        }
    }

    @Override
    public void onReadArticle(Long articleId) {
        // Delegates to the base class.
        super.markArticleRead(articleId);
    }
}
