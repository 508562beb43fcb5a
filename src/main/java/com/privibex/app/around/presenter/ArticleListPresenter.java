/*
 * Drives a paged, date-cursored article list for a DatedArticleView. refreshArticles reloads the
 * first page and getArticles appends the page after a cursor, and both share one request
 * subscription, so a new request cancels the previous one. Three flags coordinate them: refreshing
 * blocks paging, loading prevents overlapping page requests, and hasMore stops paging after the
 * last page. User actions go through the base class's like, pass and read tracking, and bus events
 * are forwarded to the view. detachView cancels both the bus subscription and any running request.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleLikeRequest;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticlePage;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.preference.ActionPreference;
import com.privibex.app.around.contract.DatedArticlePresenter;
import com.privibex.app.around.contract.DatedArticleView;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.NetworkErrors;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.ArticleKind;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleListPresenter extends BaseArticlePresenter implements DatedArticlePresenter {

    private DatedArticleView view;
    /**
     * Holds the single in-flight page or refresh request, which is cancelled and replaced by each
     * new request and cancelled on detach.
     */
    private Subscription requestSubscription;
    /**
     * Starts true so the first getArticles can run; refreshArticles clears it until a response
     * reports more pages.
     */
    private boolean hasMore = true;
    private boolean loading = false;
    private boolean refreshing = false;

    public ArticleListPresenter(ArticleRepository apiService
            , EventBus eventBus) {
        super(apiService, eventBus);
    }

    @Override
    protected void handleEvent(Object event) {
        view.articleUpdate(event);
    }

    @Override
    public void attachView(DatedArticleView mvpView) {
        this.view = mvpView;
        super.subscribeEvents();
    }

    @Override
    public void detachView() {
        super.unsubscribeEvents();
        if (requestSubscription != null) {
            requestSubscription.unsubscribe();
        }
        this.view = null;
    }

    /**
     * Double tap only ever likes. An already liked article is left as is; otherwise the like is
     * queued for the next flush and a bus event carries the raised count, so 4 becomes 5.
     */
    @Override
    public void onDoubleTapArticle(Long articleId, boolean liked, int likeCount) {
        if (articleId == null) {
            return;
        }

        if (!liked) {
            super.markLiked(articleId);
            eventBus.send(new ArticleLikeRequest(articleId, likeCount + 1));
        }


    }

    @Override
    public void onClickSomeone(Article article) {
        // Opening the author from an article is acted on only in hashtag and hashtag-place feeds,
        // where it also logs a search result click action.
        if(article == null || article.getSomeone() == null){
            //에러.
        }else if(this.feedType != null
                && (this.feedType == ArticleKind.Hashtag
                || this.feedType == ArticleKind.HashtagPlace)) {
            if (this.view != null) {
                this.view.goToSomeone(article);
            }

            AppUtils.onAction(ActionPreference.ClickAction.ClickSearchResultViewAction.SOMEONEHASHTAG.actionName);
        }
    }

    @Override
    public void onClickArticle(Article article) {
        // Records the article as passed before navigating, so it joins the next batch that
        // flushPending sends.
        super.markArticlePassed(article.getId());
        if (this.view != null) {
            this.view.goToArticleDetail(article);
        }
    }

    @Override
    public void onReadArticle(Long articleId) {
        super.markArticleRead(articleId);
    }

    @Override
    public void onPause() {
        // Pausing sends every queued like, pass and read batch.
        super.flushPending();
    }

    @Override
    public void refreshArticles() {
        // Queued likes are taken first; when there are any, the zip emits only after both the like
        // request and the first page have emitted. flushLikes turns a failed like call into a null
        // value, so the failure does not fail the zip.
        Observable likeRequest = super.flushLikes();
        Observable<ArticlePage> articleRequest = this.apiService.getRelativesArticles(false, true, false, null);

        if (likeRequest != null) {
            articleRequest = Observable.zip(likeRequest, articleRequest, RelativesArticlesZipFunction.instance);
        }

        // hasMore is false while refreshing so getArticles stays blocked. It is restored only from
        // a successful response, so after a failed refresh paging stays off until a later refresh
        // succeeds.
        this.hasMore = false;
        this.loading = false;
        this.refreshing = true;
        if (this.requestSubscription != null) {
            this.requestSubscription.unsubscribe();
        }
        this.requestSubscription = articleRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    this.refreshing = false;
                    this.hasMore = response.getHasMore();
                    if (this.view != null) {
                        this.view.updateArticles(response.getItems());
                        this.view.updateEmptyView(hasMore);
                        this.view.hideRefresh();
                        // Last seen ids are updated only while a view is attached.
                        super.updateLastSeenIds(response.getItems());
                    }
                }, throwable -> {
                    this.refreshing = false;
                    if (this.view != null) {
                        ApiResponse apiResponse = NetworkErrors.networkFailResponse(throwable);
                        this.view.showRequestFailMessage(apiResponse);
                        this.view.updateEmptyView(hasMore);
                        this.view.hideRefresh();
                    }
                });
    }

    @Override
    public void getArticles(DateTime cursor) {
        // Ignored while a refresh runs, while a page is already loading, or after the server has
        // reported no further pages.
        if (this.refreshing || this.loading || !this.hasMore) {
            return;
        }

        this.loading = true;
        if (this.requestSubscription != null) {
            this.requestSubscription.unsubscribe();
        }
        this.requestSubscription = this.apiService.getRelativesArticles(false, true, false, cursor).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    // A page result that arrives after a refresh has started is dropped, so it
                    // cannot append to the reloaded list; the refresh itself resets loading.
                    if (this.refreshing) {
                        return;
                    }

                    this.loading = false;
                    this.hasMore = response.getHasMore();
                    if (this.view != null) {
                        this.view.addArticles(response.getItems());
                        this.view.updateEmptyView(hasMore);
                        super.updateLastSeenIds(response.getItems());
                    }
                }, throwable -> {
                    if (this.refreshing) {
                        return;
                    }

                    this.loading = false;
                    if (this.view != null) {
                        ApiResponse apiResponse = NetworkErrors.networkFailResponse(throwable);
                        this.view.showRequestFailMessage(apiResponse);
                        this.view.updateEmptyView(hasMore);
                    }
                });

    }

    @Override
    public DatedArticleView getMvpView() {
        return this.view;
    }
}
