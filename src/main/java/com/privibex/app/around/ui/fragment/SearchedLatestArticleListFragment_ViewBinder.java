/*
 * Supplies ButterKnife's binder for SearchedLatestArticleListFragment: each bind call returns a
 * new SearchedLatestArticleListFragmentViewBinding built from the given target, finder and source.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchedLatestArticleListFragment_ViewBinder implements ViewBinder<SearchedLatestArticleListFragment> {
  @Override
  public Unbinder bind(Finder finder, SearchedLatestArticleListFragment target, Object source) {
    return new SearchedLatestArticleListFragmentViewBinding<>(target, finder, source);
  }
}
