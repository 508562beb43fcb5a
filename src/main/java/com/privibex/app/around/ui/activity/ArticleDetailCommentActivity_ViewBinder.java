/*
 * Builds the ButterKnife binding for ArticleDetailCommentActivity by passing target, finder and
 * source to ArticleDetailCommentBinding and returning it as the Unbinder.
 */
package com.privibex.app.around.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleDetailCommentActivity_ViewBinder implements ViewBinder<ArticleDetailCommentActivity> {
  @Override
  public Unbinder bind(final Finder finder, final ArticleDetailCommentActivity target, Object source) {
    return new ArticleDetailCommentBinding<>(target, finder, source);
  }
}
