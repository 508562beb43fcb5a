package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Builds the binding that binds this list fragment's views from the source. Its unbind releases
 * them.
 */
public final class PopularArticleListFragment_ViewBinder implements ViewBinder<PopularArticleListFragment> {
  @Override
  public Unbinder bind(Finder finder, PopularArticleListFragment target, Object source) {
    return new PopularArticleListFragmentBinding<>(target, finder, source);
  }
}
