/*
 * ButterKnife view binder for the holder shown when a list has no items: each bind call returns a
 * new FooterEmptyHolderUnbinder built from the target holder, the finder and the source.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BasicArticleListFragment$FooterEmptyHolder_ViewBinder implements ViewBinder<BasicArticleListFragment.FooterEmptyHolder> {
  @Override
  public Unbinder bind(Finder finder, BasicArticleListFragment.FooterEmptyHolder target, Object source) {
    return new FooterEmptyHolderUnbinder(target, finder, source);
  }
}
