/*
 * Butter Knife ViewBinder for MyStoryTagFragment; bind hands target, finder and source to a
 * MyStoryTagFragmentUnbinder and returns it.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyStoryTagFragment_ViewBinder implements ViewBinder<MyStoryTagFragment> {
  @Override
  public Unbinder bind(Finder finder, MyStoryTagFragment target, Object source) {
    return new MyStoryTagFragmentUnbinder<>(target, finder, source);
  }
}
