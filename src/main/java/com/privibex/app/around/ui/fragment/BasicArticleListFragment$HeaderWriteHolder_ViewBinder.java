/*
 * ButterKnife view binder for the header write holder: each bind call returns a new
 * HeaderWriteHolderUnbinder built from the target holder, the finder and the source.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BasicArticleListFragment$HeaderWriteHolder_ViewBinder implements ViewBinder<BasicArticleListFragment.HeaderWriteHolder> {
  @Override
  public Unbinder bind(Finder finder, BasicArticleListFragment.HeaderWriteHolder target, Object source) {
    return new HeaderWriteHolderUnbinder(target, finder, source);
  }
}
