/*
 * Presents a nearby-articles feed. Pages come from apiService on an IO thread and are delivered on
 * the Android main thread to the attached NearArticlesView, while like, read and click actions go
 * to the base class bookkeeping. Three flags gate the work: a page load is skipped while another
 * load or a refresh is in flight, or once the server reports no more pages. A refresh overrides
 * any pending load and first waits for queued likes to flush. A single Subscription is kept, so
 * each new request cancels the previous one. attachView must come before any loading, and
 * detachView drops the view and the event subscription.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleLikeRequest;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticlePage;
import com.privibex.app.around.contract.NearArticlesPresenterContract;
import com.privibex.app.around.contract.NearArticlesView;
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

public class NearArticlesPresenter2 extends BaseArticlePresenter
        implements NearArticlesPresenterContract {
    /**
     * hasMore starts true so the first getArticles call runs. loading marks a page fetch in
     * flight. refreshing marks a refresh in flight and makes late page callbacks ignore
     * themselves.
     */
    private boolean hasMore, loading, refreshing;
    private Subscription subscription;

    private NearArticlesView view;

    public NearArticlesPresenter2(ArticleRepository articleRepository, EventBus eventBus) {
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
        // Stops event delivery before the view is cleared, since handleEvent dereferences view
        // without a null check.
        unsubscribeEvents();
        if (subscription != null)
            subscription.unsubscribe();
        view = null;
    }

    @Override
    public void getArticles(int limit, final Long lastId) {
        // Drops duplicate scroll triggers: at most one page request runs at a time, and none runs
        // during a refresh or after the last page.
        if (loading || refreshing || !hasMore)
            return;
        loading = true;

        if (subscription != null) subscription.unsubscribe();
        subscription = apiService
                .getNearArticles(limit, lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(articlePage -> {
                    // A refresh that started meanwhile owns the list, so a late page result must
                    // neither append nor touch the flags.
                    if (refreshing) return;

                    loading = false;
                    // The server's flag decides whether the next getArticles call fetches
                    // anything.
                    hasMore = articlePage.getHasMore();

                    if (view != null) {
                        view.addArticles(articlePage.getItems());
                        view.updateEmptyView(hasMore);

                        handleEvent(articlePage.getItems());
                    }
                }, error -> {
                    if (refreshing) return;

                    // Only loading is reset on failure, so the same page can be retried while
                    // hasMore keeps its previous value.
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

        // Author navigation is offered only in hashtag and hashtag-place feeds. Any other or unset
        // feedType ignores the tap.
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
        // An already-liked article is not liked twice, so no duplicate request is queued.
        if (hasLiked)
            return;

        super.markLiked(articleId);

        // The event carries the optimistic count, for example 4 existing likes become 5.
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
    public void refreshArticles(int limit) {
        // A null result means there are no likes to wait for, and the page request then runs
        // alone.
        Observable<Void> likesObservable = flushLikes();

        Observable<ArticlePage> articlesObservable = apiService
                .getNearArticles(limit, null);

        // zip emits only after both sources have emitted, so the fresh page is shown after the
        // like flush has produced its item.
        if (likesObservable != null)
            articlesObservable = Observable.zip(
                    likesObservable, articlesObservable, (ignored, articlePage) -> articlePage);

        // Clearing hasMore and loading while setting refreshing blocks getArticles until the fresh
        // first page arrives.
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
                        // updateArticles replaces the list, unlike addArticles in getArticles,
                        // which appends.
                        view.updateArticles(articlePage.getItems());
                        view.updateEmptyView(hasMore);
                        view.hideRefresh();

                        handleEvent(articlePage.getItems());
                    }
                }, error -> {
                    // After a failed refresh hasMore stays false, so paging stays blocked and the
                    // empty view is told there is nothing more until a refresh succeeds.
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
    public void attachView(NearArticlesView mvpView) {
        this.view = mvpView;

        // The view is assigned first because events delivered through subscribeEvents end in
        // handleEvent, which uses view.
        super.subscribeEvents();
    }

    @Override
    public NearArticlesView getMvpView() {
        return view;
    }
}
