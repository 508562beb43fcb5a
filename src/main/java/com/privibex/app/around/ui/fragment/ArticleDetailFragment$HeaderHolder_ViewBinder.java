/*
 * Gives ButterKnife the binder for ArticleDetailFragment's HeaderHolder: bind passes the target,
 * finder and source to a new ArticleDetailHeaderHolderBinding, returned as the Unbinder.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleDetailFragment$HeaderHolder_ViewBinder
    implements ViewBinder<ArticleDetailFragment.HeaderHolder> {
  @Override
  public Unbinder bind(Finder finder, ArticleDetailFragment.HeaderHolder target, Object source) {
    return new ArticleDetailHeaderHolderBinding<>(target, finder, source);
  }
}
