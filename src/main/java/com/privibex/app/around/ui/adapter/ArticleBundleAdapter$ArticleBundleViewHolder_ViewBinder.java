/*
 * Supplies ButterKnife's binder for the article bundle row holder; bind passes the target, finder
 * and source view to ArticleBundleUnbinder and returns it for later unbinding.
 */
package com.privibex.app.around.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleBundleAdapter$ArticleBundleViewHolder_ViewBinder implements ViewBinder<ArticleBundleAdapter.ArticleBundleViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ArticleBundleAdapter.ArticleBundleViewHolder target,
      Object source) {
    return new ArticleBundleUnbinder<>(target, finder, source);
  }
}
