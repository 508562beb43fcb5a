/*
 * ButterKnife view binder for the loading footer holder: each bind call returns a new
 * FooterHolderUnbinder built from the target holder, the finder and the source.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BasicArticleListFragment$FooterHolder_ViewBinder implements ViewBinder<BasicArticleListFragment.FooterHolder> {
  @Override
  public Unbinder bind(Finder finder, BasicArticleListFragment.FooterHolder target, Object source) {
    return new FooterHolderUnbinder(target, finder, source);
  }
}
