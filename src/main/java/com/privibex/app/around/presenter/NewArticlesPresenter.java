/*
 * Presents the newest-articles feed. Pages come from apiService.getNewArticles on an IO thread and
 * are handed on the main thread to an attached ArticleListView, while likes, reads and clicks go
 * to base class bookkeeping. The hasMore, loading and refreshing flags prevent overlapping
 * requests, and a refresh overrides a pending page load. One Subscription is held so each new
 * request cancels the previous one. attachView must run before loading, and detachView stops
 * events and drops the view.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleLikeRequest;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticlePage;
import com.privibex.app.around.contract.ArticleListPresenter;
import com.privibex.app.around.contract.ArticleListView;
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

public class NewArticlesPresenter extends BaseArticlePresenter
        implements ArticleListPresenter {
    /**
     * hasMore starts true so the first page is fetched. loading and refreshing mark the two kinds
     * of request in flight.
     */
    private boolean hasMore, loading, refreshing;
    private Subscription subscription;

    private ArticleListView view;

    public NewArticlesPresenter(ArticleRepository articleRepository, EventBus eventBus) {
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
        // Events are unsubscribed before view is nulled, because handleEvent calls the view
        // directly.
        super.unsubscribeEvents();

        if (subscription != null)
            subscription.unsubscribe();
        view = null;
    }

    @Override
    public void getArticles(final Long lastId) {
        // At most one page request runs at a time, and none runs during a refresh or after the
        // server reported the last page.
        if (loading || refreshing || !hasMore)
            return;
        // The lastId cursor is passed through unchanged, and refreshArticles passes null to ask
        // for the first page.
        loading = true;

        if (subscription != null) subscription.unsubscribe();
        subscription = apiService
                .getNewArticles(lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(articlePage -> {
                    // A refresh that began meanwhile supersedes this page, so the result is
                    // dropped and the flags stay as the refresh set them.
                    if (refreshing) return;

                    loading = false;
                    // The server's hasMore decides whether the next scroll fetches anything.
                    hasMore = articlePage.getHasMore();

                    if (view != null) {
                        view.addArticles(articlePage.getItems());
                        view.updateEmptyView(hasMore);

                        handleEvent(articlePage.getItems());
                    }
                }, error -> {
                    if (refreshing) return;

                    // Only loading is cleared on failure, which lets the next getArticles retry
                    // the same cursor.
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

        // Tapping an author opens their page only in hashtag or hashtag-place feeds.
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
        // Already-liked articles are ignored, so a second double tap sends no duplicate like.
        if (hasLiked)
            return;

        super.markLiked(articleId);

        // The like count is raised optimistically, for example 9 becomes 10.
        ArticleLikeRequest event = new ArticleLikeRequest(articleId, likeCount + 1);
        eventBus.send(event);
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
    public void refreshArticles() {
        // A null result means there are no pending likes, and the first page is then requested
        // alone.
        Observable<Void> likesObservable = flushLikes();

        Observable<ArticlePage> articlesObservable = apiService
                .getNewArticles(null);

        // The page is emitted only once the like flush has also emitted, and its Void item is
        // discarded.
        if (likesObservable != null)
            articlesObservable = Observable.zip(likesObservable, articlesObservable,
                                                (ignored, articlePage) -> articlePage);

        // Paging is blocked until the refresh result arrives and restores hasMore.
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
                        // Replaces the whole list instead of appending.
                        view.updateArticles(articlePage.getItems());
                        view.updateEmptyView(hasMore);
                        view.hideRefresh();

                        handleEvent(articlePage.getItems());
                    }
                }, error -> {
                    // A failed refresh leaves hasMore false, so paging stays off until a later
                    // refresh succeeds.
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
    public void attachView(ArticleListView mvpView) {
        this.view = mvpView;

        // The view is set first since event delivery ends in handleEvent, which dereferences it.
        super.subscribeEvents();
    }

    @Override
    public ArticleListView getMvpView() {
        return view;
    }
}
