/*
 * Drives a paged list of article bundles. onCreate binds the list adapter and resets paging, and
 * every result handler relies on that adapter, so onCreate must run before any load; attachView
 * also subscribes to the event bus. getArticleBundles and onRefresh both go through loadBundles,
 * which fetches one page on an IO thread and applies it on the main thread. After a load,
 * updateViewState sets the footer or the empty view.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleIdRequest;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.MyStoryTabReselectedEvent;
import com.privibex.app.around.event.StoryVisibilityRequest;
import com.privibex.app.around.model.Category;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.contract.ArticleBundleMvpPresenter;
import com.privibex.app.around.contract.ArticleBundleView;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.NetworkErrors;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ArticleBundlePresenter implements ArticleBundleMvpPresenter {
  private ArticleBundleView view;
  private com.privibex.app.around.ui.adapter.view2.ArticleBundleView adapter;
  private boolean refreshing = false;
  private boolean loadingMore = false;
  private CompositeSubscription compositeSubscription;
  private ArticleRepository repository;
  private EventBus eventBus;
  /**
   * Next page to request. onCreate and onRefresh reset it to 1, and each completed load advances
   * it while a view is attached.
   */
  private int page;
  private boolean hasMore;
  private Subscription loadSubscription;

  /**
   * Chooses the footer from the adapter size and hasMore. With items and more pages, the progress
   * bar shows. With no more pages, 8 items show the end view and 3 items only hide the bar. With 0
   * items, the empty view shows.
   */
  private void updateViewState() {
    if (view == null) return;

    if (adapter.getSize() > 0) {
      view.hideEmptyView();

      if (hasMore) {
        view.showProgressBar();
      } else {
        if (adapter.getSize() > 5) {
          view.showEndView();
        } else {
          view.hideProgressBar();
        }
      }
    } else {
      view.showEmptyView();
      view.hideProgressBar();
    }
  }

  public ArticleBundlePresenter(ArticleRepository repository, EventBus eventBus) {
    this.repository = repository;
    this.eventBus = eventBus;
  }

  @Override public void onRefresh() {
    if (view == null) return;

    // Clears loadingMore because loadBundles cancels any pending load-more request, whose handler
    // would otherwise have reset the flag.
    loadingMore = false;
    refreshing = true;
    page = 1;

    view.showRefreshing();
    loadBundles(true);
  }

  @Override public void onCreate(com.privibex.app.around.ui.adapter.view2.ArticleBundleView abListView) {
    hasMore = true;
    adapter = abListView;
    page = 1;
  }

  @Override public void onClickArticleBundle(Category category) {
    if (view != null) view.goToArticleBundle(category);
  }

  @Override public void attachView(ArticleBundleView articleBundleView) {
    view = articleBundleView;

    // Drops the previous bus subscription so that attaching again does not handle each event
    // twice.
    if (compositeSubscription != null) compositeSubscription.unsubscribe();
    compositeSubscription = new CompositeSubscription();

    compositeSubscription.add(eventBus.toObservable()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(event -> {
          if (event instanceof MyStoryTabReselectedEvent) {
            if (view != null) view.checkTapOverlap();
          } else if (event instanceof ArticleIdRequest
              || event instanceof StoryVisibilityRequest) {
            onRefresh();
          }
        }));
  }

  @Override public ArticleBundleView getMvpView() {
    return view;
  }

  @Override public void detachView() {
    if (compositeSubscription != null) compositeSubscription.unsubscribe();
    if (loadSubscription != null) loadSubscription.unsubscribe();
    view = null;
  }

  @Override public void getArticleBundles() {
    // Ignored while a refresh or load-more is in flight, or after the server reported no further
    // pages.
    if (refreshing || loadingMore || !hasMore) return;

    loadingMore = true;

    loadBundles(false);
  }


  /**
   * The parameter shadows the field. The handlers read the parameter to decide whether to clear
   * the list first, and reset the field through this.refreshing.
   */
  private void loadBundles(boolean refreshing) {
    if (loadSubscription != null) loadSubscription.unsubscribe();
    loadSubscription = repository.getArticleBundles(page)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (view != null) {
            if (refreshing) adapter.removeAll();
            // Example: with 10 bundles shown and 5 arriving, this gives itemRangeInserted(10, 5).
            // After a refresh has cleared the list, originSize is 0 and the whole list is redrawn.
            int originSize = adapter.getSize();
            hasMore = response.getHasMore();

            adapter.addArticleBundles(response.getItems());

            if (originSize > 0) {
              view.itemRangeInserted(originSize, adapter.getSize() - originSize);
            } else {
              view.refresh();
            }
          }

          loadingMore = false;
          this.refreshing = false;
        }, error -> {
          if (view != null) {
            ApiResponse r = NetworkErrors.networkFailResponse(error);
            view.showFailMessage(r);
            view.hideRefreshing();
          }

          loadingMore = false;
          this.refreshing = false;
          // Called here because Rx skips the completion handler after an error.
          updateViewState();
        }, () -> {
          if (view != null) {
            view.hideRefreshing();
            page++;
            updateViewState();
          }
        });
  }
}
