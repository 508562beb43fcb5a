/*
 * Gives ButterKnife the binder for ArticleDetailFragment's FooterHolder: bind passes the target,
 * finder and source to a new ArticleDetailFooterHolderBinding, returned as the Unbinder.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleDetailFragment$FooterHolder_ViewBinder
    implements ViewBinder<ArticleDetailFragment.FooterHolder> {
  @Override
  public Unbinder bind(Finder finder, ArticleDetailFragment.FooterHolder target, Object source) {
    return new ArticleDetailFooterHolderBinding(target, finder, source);
  }
}
