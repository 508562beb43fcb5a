/*
 * ButterKnife view binder for the search footer holder: each bind call returns a new
 * BasicSearchFooterHolderUnbinder built from the target, the finder and the source.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BasicSearchListFragment$FooterHolder_ViewBinder implements ViewBinder<BasicSearchListFragment.FooterHolder> {
  @Override
  public Unbinder bind(Finder finder, BasicSearchListFragment.FooterHolder target, Object source) {
    return new BasicSearchFooterHolderUnbinder(target, finder, source);
  }
}
