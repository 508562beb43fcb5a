/*
 * Binds a MyStoryCommentFragment by passing target, finder and source to a new
 * MyStoryCommentFragmentBinding and returning it as the Unbinder.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyStoryCommentFragment_ViewBinder implements ViewBinder<MyStoryCommentFragment> {
  @Override
  public Unbinder bind(Finder finder, MyStoryCommentFragment target, Object source) {
    return new MyStoryCommentFragmentBinding<>(target, finder, source);
  }
}
