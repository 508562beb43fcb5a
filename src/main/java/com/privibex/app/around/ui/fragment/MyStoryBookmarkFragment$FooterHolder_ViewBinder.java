/*
 * Gives ButterKnife its binding step for FooterHolder: bind passes the target, finder and source
 * into a new MyStoryBookmarkFooterHolderUnbinder and returns it.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyStoryBookmarkFragment$FooterHolder_ViewBinder implements ViewBinder<MyStoryBookmarkFragment.FooterHolder> {
  @Override
  public Unbinder bind(Finder finder, MyStoryBookmarkFragment.FooterHolder target, Object source) {
    return new MyStoryBookmarkFooterHolderUnbinder(target, finder, source);
  }
}
