/*
 * Butter Knife binder that, on each bind call, returns a new
 * SearchedPopularArticleListFragmentUnbinder built from the target fragment, the finder and the
 * source.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchedPopularArticleListFragment_ViewBinder implements ViewBinder<SearchedPopularArticleListFragment> {
  @Override
  public Unbinder bind(Finder finder, SearchedPopularArticleListFragment target, Object source) {
    return new SearchedPopularArticleListFragmentUnbinder<>(target, finder, source);
  }
}
