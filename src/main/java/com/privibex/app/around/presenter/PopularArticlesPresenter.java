/*
 * Presents the popular-articles feed. apiService.getPopularArticles is called with only a limit,
 * on an IO thread, and results are delivered on the main thread to the attached
 * PopularArticlesView. The hasMore, loading and refreshing flags prevent overlapping requests, and
 * a refresh overrides a pending page load. A single Subscription is kept so each new request
 * cancels the previous one. Likes, reads and clicks go to the base class bookkeeping, and
 * attachView must precede any loading.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleLikeRequest;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticlePage;
import com.privibex.app.around.contract.PopularArticlesPresenterContract;
import com.privibex.app.around.contract.PopularArticlesView;
import com.privibex.app.around.preference.ActionPreference.ClickAction.ClickSearchResultViewAction;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.NetworkErrors;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.ArticleKind;

import rx.Subscription;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class PopularArticlesPresenter extends BaseArticlePresenter
        implements PopularArticlesPresenterContract {
    /**
     * hasMore begins true so the first call loads. loading and refreshing each mark a request of
     * that kind in flight.
     */
    private boolean hasMore, loading, refreshing;
    private Subscription subscription;

    private PopularArticlesView view;

    public PopularArticlesPresenter(ArticleRepository articleRepository, EventBus eventBus) {
        super(articleRepository, eventBus);
        hasMore = true;
        loading = false;
        refreshing = false;
    }

    @Override
    protected void handleEvent(Object event) {
        view.articleUpdate(event);
    }

    @Override
    public void detachView() {
        // Events stop before view is cleared, since handleEvent uses view without checking it.
        unsubscribeEvents();
        if (subscription != null)
            subscription.unsubscribe();
        view = null;
    }

    @Override
    public void getArticles(int limit) {
        // Ignores calls while a load or refresh is running, or after the server reported no more
        // items.
        if (loading || refreshing || !hasMore)
            return;
        loading = true;

        if (subscription != null) subscription.unsubscribe();
        // No cursor is sent, so every page request carries only the limit, and the server decides
        // what the next page holds.
        subscription = apiService
                .getPopularArticles(limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(articlePage -> {
                    // A refresh started after this request supersedes it, so the page is neither
                    // appended nor allowed to change the flags.
                    if (refreshing) return;

                    loading = false;
                    // The server's flag decides whether further getArticles calls do anything.
                    hasMore = articlePage.getHasMore();

                    if (view != null) {
                        view.addArticles(articlePage.getItems());
                        view.updateEmptyView(hasMore);

                        handleEvent(articlePage.getItems());
                    }
                }, error -> {
                    if (refreshing) return;

                    // Only loading is reset on failure, so another scroll can retry with hasMore
                    // unchanged.
                    loading = false;

                    if (view != null) {
                        ApiResponse apiResponse = NetworkErrors.networkFailResponse(error);
                        view.showRequestFailMessage(apiResponse);
                        view.updateEmptyView(hasMore);
                    }
                });
    }

    @Override
    public void onClickArticle(Article article) {
        super.markArticlePassed(article.getId());

        if (null != view)
            view.goToArticleDetail(article);
    }

    @Override
    public void onClickSomeone(Article article) {
        if (null == article)
            return;
        if (null == article.getSomeone())
            return;

        // Author taps lead anywhere only in hashtag or hashtag-place feeds.
        if (null == feedType)
            return;
        if (feedType != ArticleKind.Hashtag && feedType != ArticleKind.HashtagPlace)
            return;

        if (null != view)
            view.goToSomeone(article);

        AppUtils.onAction(ClickSearchResultViewAction.SOMEONEHASHTAG.actionName);
    }

    @Override
    public void onDoubleTapArticle(Long articleId, boolean hasLiked, int likeCount) {
        if (null == articleId)
            return;
        // An already-liked article is skipped, so the like is never queued twice.
        if (hasLiked)
            return;

        super.markLiked(articleId);

        // Carries the optimistic new count, for example 0 likes become 1.
        final ArticleLikeRequest event = new ArticleLikeRequest(articleId, likeCount + 1);
        eventBus.send(event);
    }

    @Override
    public void onPause() {
        // Pending likes and read marks are pushed out when the screen pauses.
        super.flushPending();
    }

    @Override
    public void onReadArticle(Long articleId) {
        super.markArticleRead(articleId);
    }

    @Override
    public void refreshArticles(int limit) {
        // A null result means nothing is pending, and the page request then runs alone.
        Observable<Void> likesObservable = flushLikes();

        Observable<ArticlePage> articlesObservable = apiService
                .getPopularArticles(limit);

        // zip holds the page until the like flush has emitted, then keeps only the page.
        if (likesObservable != null)
            articlesObservable = Observable.zip(
                    likesObservable, articlesObservable, (ignored, articlePage) -> articlePage);

        // Paging is disabled until the refresh delivers a fresh hasMore.
        hasMore = false;
        loading = false;
        refreshing = true;

        if (subscription != null) subscription.unsubscribe();
        subscription = articlesObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(articlePage -> {
                    refreshing = false;

                    hasMore = articlePage.getHasMore();

                    if (view != null) {
                        // Replaces the whole list, unlike addArticles in getArticles.
                        view.updateArticles(articlePage.getItems());
                        view.updateEmptyView(hasMore);
                        view.hideRefresh();

                        handleEvent(articlePage.getItems());
                    }
                }, error -> {
                    // A failed refresh leaves hasMore false, so paging stays off until a refresh
                    // succeeds.
                    refreshing = false;

                    if (view != null) {
                        ApiResponse apiResponse = NetworkErrors.networkFailResponse(error);
                        view.showRequestFailMessage(apiResponse);
                        view.updateEmptyView(hasMore);
                        view.hideRefresh();
                    }
                });
    }

    @Override
    public void attachView(PopularArticlesView mvpView) {
        this.view = mvpView;

        // The view is set before subscribing because event handling calls into it.
        super.subscribeEvents();
    }

    @Override
    public PopularArticlesView getMvpView() {
        return view;
    }
}
