/*
 * Runs the user's comment list. getComments appends older comments from a cursor, onRefresh
 * reloads from a null cursor along with the current user, and onClickDelete removes one comment on
 * the server and then from the view. Requests run on an IO thread and report on the main thread,
 * while refreshing and loading stop a load-more from overlapping a refresh. onChanged only marks
 * the list stale, and the reload waits for onResume.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.data.UserUpdatedEvent;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.Comment;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.contract.CommentMvpPresenter;
import com.privibex.app.around.contract.CommentView;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.NetworkErrors;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentPresenter implements CommentMvpPresenter {
  private CommentView view;
  private ArticleRepository repository;
  private EventBus eventBus;
  /**
   * Package-visible pending requests; each is cancelled before being replaced and in detachView.
   */
  Subscription commentSubscription, userSubscription, deleteSubscription;

  /**
   * Set by onChanged and consumed by onResume. It is cleared even if no view is attached at that
   * point.
   */
  private boolean needsRefresh = false;
  private boolean refreshing = false;
  private boolean loading = false;

  public CommentPresenter(ArticleRepository repository, EventBus eventBus) {
    this.repository = repository;
    this.eventBus = eventBus;
  }

  @Override public void onResume() {
    if (needsRefresh) {
      needsRefresh = false;
      if (view != null) onRefresh();
    }
  }

  @Override public void onChanged() {
    needsRefresh = true;
  }

  @Override public void attachView(CommentView commentView) {
    view = commentView;
  }

  @Override public void detachView() {
    if (commentSubscription != null) commentSubscription.unsubscribe();
    if (deleteSubscription != null) deleteSubscription.unsubscribe();
    if (userSubscription != null) userSubscription.unsubscribe();
    view = null;
  }

  @Override public CommentView getMvpView() {
    return view;
  }

  @Override public void getComments(Long cursor) {
    if (refreshing || loading) return;

    loading = true;

    if (commentSubscription != null) commentSubscription.unsubscribe();
    commentSubscription = repository.getMyComments(cursor)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          loading = false;

          // Comments that arrive after a refresh has started are dropped, so they are not added to
          // the list being replaced.
          if (refreshing) return;
          if (view != null) view.addComments(response);
        }, error -> {
          loading = false;

          if (refreshing) return;
          if (view != null) {
            ApiResponse r = NetworkErrors.networkFailResponse(error);
            view.showFailGetComments(r);
          }
        });
  }

  @Override public void onClickComment(Comment comment) {
    Article article = comment.getArticle();
    if (article == null) {
      return;
    }
    // A comment on someone else's secret article opens the delete dialog instead of the article.
    // Any other comment opens its article, passing the comment id along.
    if (!article.getMine() && article.getSecret()) {
      view.showDeleteDialog(comment);

    } else {
      view.goToArticleDetail(article, comment.getId());
    }
  }

  /**
   * True only while a load-more is pending; a refresh does not set it.
   */
  @Override public boolean isAdding() {
    return loading;
  }

  @Override public void onRefresh() {
    // Unlike getComments, a refresh needs an attached view and does nothing without one.
    if (view == null) return;

    // Clears loading because any load-more is cancelled below before its handler could reset it.
    loading = false;
    refreshing = true;

    view.showRefreshing();

    if (commentSubscription != null) commentSubscription.unsubscribe();
    commentSubscription = repository.getMyComments(null)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (view != null) view.updateComments(response);
          refreshing = false;
        }, error -> {
          if (view != null) {
            ApiResponse r = NetworkErrors.networkFailResponse(error);
            view.showFailUpdateComments(r);
          }
          refreshing = false;
        });

    if (userSubscription != null) userSubscription.unsubscribe();
    // UserUpdatedEvent goes out only on successful completion. User load errors are swallowed.
    userSubscription = repository.getUser()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(AroundApplication::setUser,
            error -> {},
            () -> eventBus.send(new UserUpdatedEvent()));
  }

  @Override public void onClickDelete(long articleId, long commentId) {
    if (view == null) return;

    // The wait dialog is hidden by both the success and failure handlers while a view is attached.
    view.showWaitDialog();

    if (deleteSubscription != null) deleteSubscription.unsubscribe();
    deleteSubscription =
        repository.deleteComment(articleId, commentId, AroundApplication.uidRequest())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(response -> {
              if (view != null) {
                view.hideWaitDialog();
                // The comment is removed from the list only after the server confirms the delete.
                view.deleteComment(commentId); }
            },
                error -> {
                  if (view != null) {
                    view.hideWaitDialog();
                    ApiResponse r = NetworkErrors.networkFailResponse(error);
                    view.showFailDeleteComment(r);
                  }
                });
  }
}
