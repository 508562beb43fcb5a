/*
 * Runs the bookmark list screen. getArticles appends older bookmarks before a given creation time,
 * onRefresh reloads from a null cursor along with the current user, and onClickDelete removes one
 * bookmark on the server and then from the view. Each request runs on an IO thread and reports on
 * the main thread. The refreshing and loading flags keep a load-more from overlapping a refresh.
 * onBookmark only marks the list stale, and the reload waits for onVisible.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.data.UserUpdatedEvent;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.contract.BookmarkView;
import com.privibex.app.around.contract.MyStoryBookmarkPresenter;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.NetworkErrors;

import java.util.Date;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookmarkPresenter implements MyStoryBookmarkPresenter {
  private BookmarkView view;
  private ArticleRepository repository;
  private EventBus eventBus;
  private Subscription bookmarkSubscription, userSubscription, deleteSubscription;

  /**
   * Set by onBookmark and consumed by onVisible. It is cleared even when no view is attached, in
   * which case no refresh runs.
   */
  private boolean needsRefresh = false;
  private boolean refreshing = false;
  private boolean loading = false;

  public BookmarkPresenter(ArticleRepository repository, EventBus eventBus) {
    this.repository = repository;
    this.eventBus = eventBus;
  }

  @Override public void onVisible() {
    if (needsRefresh) {
      needsRefresh = false;
      if (view != null) onRefresh();
    }
  }

  @Override public void onBookmark() {
    needsRefresh = true;
  }

  @Override public void attachView(BookmarkView bookmarkView) {
    view = bookmarkView;
  }

  /**
   * Cancels every pending request before dropping the view.
   */
  @Override public void detachView() {
    if (bookmarkSubscription != null) bookmarkSubscription.unsubscribe();
    if (deleteSubscription != null) deleteSubscription.unsubscribe();
    if (userSubscription != null) userSubscription.unsubscribe();
    view = null;
  }

  @Override public BookmarkView getMvpView() {
    return view;
  }

  @Override public void getArticles(Date createTime) {
    if (refreshing || loading) return;

    loading = true;

    // A null date is passed through as a null cursor, the same value onRefresh uses.
    DateTime d = null;
    if (createTime != null) d = new DateTime(createTime);

    if (bookmarkSubscription != null) bookmarkSubscription.unsubscribe();
    bookmarkSubscription = repository.getMyBookmarks(d)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          loading = false;

          // A page that arrives after a refresh has started is dropped, so it is not appended to
          // the list the refresh is replacing.
          if (refreshing) return;
          if (view != null) view.addArticles(response);
        }, error -> {
          loading = false;

          if (refreshing) return;
          if (view != null) {
            ApiResponse r = NetworkErrors.networkFailResponse(error);
            view.showFailGetArticles(r);
          }
        });
  }

  @Override public void onClickOption(Article article) {
    if (view != null) view.showOptionDialog(article);
  }

  @Override public void onClickShare(Article article) {
    if (view != null) view.showShareDialog(article);
  }

  /**
   * Reports only load-more activity; a running refresh leaves this false.
   */
  @Override public boolean isAdding() {
    return loading;
  }

  @Override public void onRefresh() {
    // Clears loading because any load-more request is cancelled below, and its handler would never
    // reset the flag.
    loading = false;
    refreshing = true;

    if (view != null) view.showRefreshing();

    if (bookmarkSubscription != null) bookmarkSubscription.unsubscribe();
    bookmarkSubscription = repository.getMyBookmarks(null)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          // A refresh replaces the whole list rather than appending to it, and clears refreshing
          // whether or not a view is attached.
          if (view != null) view.updateArticles(response);
          refreshing = false;
        }, error -> {
          if (view != null) {
            ApiResponse r = NetworkErrors.networkFailResponse(error);
            view.showFailUpdateArticles(r);
          }

          refreshing = false;
        });

    if (userSubscription != null) userSubscription.unsubscribe();
    // UserUpdatedEvent is sent only when the user load completes. Errors are swallowed, and Rx never
    // completes after an error, so no event follows a failure.
    userSubscription = repository.getUser()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(AroundApplication::setUser,
            error -> {},
            () -> eventBus.send(new UserUpdatedEvent()));
  }

  @Override public void onClickArticle(Article article) {
    if (view == null) return;

    // Secret bookmarks show a notice instead of opening the article.
    if (article.getSecret()){
      view.showSecretArticle();
    } else {
      view.goToArticleDetail(article);
    }
  }

  @Override public void onClickDelete(Article article) {
    if (view == null) return;

    // The wait dialog stays up until the delete succeeds or fails; both handlers hide it while a
    // view is attached.
    view.showWaitDialog();

    if (deleteSubscription != null) deleteSubscription.unsubscribe();
    deleteSubscription = repository.deleteBookmark(article.getId(), AroundApplication.uidRequest())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (view != null) {
            view.hideWaitDialog();
            // The row is removed only after the server confirms, using the id captured from the
            // clicked article.
            view.deleteBookmark(article.getId());
          }
        }, error -> {
          if (view != null) {
            view.hideWaitDialog();
            ApiResponse r = NetworkErrors.networkFailResponse(error);
            view.showFailDeleteArticles(r);
          }
        });
  }
}
