/*
 * Butter Knife binder for the list footer: bind passes the holder, finder and source to a
 * MyStoryArticleFooterHolderViewBinding and returns it as the Unbinder.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyStoryArticleFragment$FooterHolder_ViewBinder implements ViewBinder<MyStoryArticleFragment.FooterHolder> {
  @Override
  public Unbinder bind(Finder finder, MyStoryArticleFragment.FooterHolder target, Object source) {
    return new MyStoryArticleFooterHolderViewBinding(target, finder, source);
  }
}
