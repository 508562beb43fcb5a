/*
 * ButterKnife view binder for the search-list fragment: each bind call returns a new
 * BasicSearchListFragmentBinding built from the target, the finder and the source.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BasicSearchListFragment_ViewBinder implements ViewBinder<BasicSearchListFragment> {
  @Override
  public Unbinder bind(Finder finder, BasicSearchListFragment target, Object source) {
    return new BasicSearchListFragmentBinding<>(target, finder, source);
  }
}
