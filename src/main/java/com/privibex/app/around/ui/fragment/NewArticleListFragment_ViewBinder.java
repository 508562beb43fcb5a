/*
 * Returns the ButterKnife binding that wires a NewArticleListFragment's views from the given
 * finder and source.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewArticleListFragment_ViewBinder implements ViewBinder<NewArticleListFragment> {
  @Override
  public Unbinder bind(Finder finder, NewArticleListFragment target, Object source) {
    return new NewArticleListFragmentViewBinding<>(target, finder, source);
  }
}
