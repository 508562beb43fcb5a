/*
 * Binds a MyStoryCommentFragment.FooterHolder by returning a new FooterHolderBinding built from
 * the target, finder and source as its Unbinder.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyStoryCommentFragment$FooterHolder_ViewBinder implements ViewBinder<MyStoryCommentFragment.FooterHolder> {
  @Override
  public Unbinder bind(Finder finder, MyStoryCommentFragment.FooterHolder target, Object source) {
    return new FooterHolderBinding(target, finder, source);
  }
}
