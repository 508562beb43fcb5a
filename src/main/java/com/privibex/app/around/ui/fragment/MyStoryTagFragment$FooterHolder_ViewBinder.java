/*
 * Butter Knife ViewBinder for MyStoryTagFragment.FooterHolder; bind wraps target, finder and
 * source in a MyStoryTagFooterHolderBinding and returns it as the Unbinder.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyStoryTagFragment$FooterHolder_ViewBinder implements ViewBinder<MyStoryTagFragment.FooterHolder> {
  @Override
  public Unbinder bind(Finder finder, MyStoryTagFragment.FooterHolder target, Object source) {
    return new MyStoryTagFooterHolderBinding(target, finder, source);
  }
}
