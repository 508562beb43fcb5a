/*
 * Implements ButterKnife's ViewBinder for MyStoryFragment.FooterEmptyHolder, where each bind call
 * returns a new FooterEmptyHolderBinding built from the target, finder and source.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyStoryFragment$FooterEmptyHolder_ViewBinder implements ViewBinder<MyStoryFragment.FooterEmptyHolder> {
  @Override
  public Unbinder bind(Finder finder, MyStoryFragment.FooterEmptyHolder target, Object source) {
    return new FooterEmptyHolderBinding(target, finder, source);
  }
}
