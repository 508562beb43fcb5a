/*
 * Supplies ButterKnife's binder for SearchedHashtagArticleFragment: each bind call returns a new
 * SearchedHashtagArticleFragmentUnbinder built from the target, finder and source.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchedHashtagArticleFragment_ViewBinder implements ViewBinder<SearchedHashtagArticleFragment> {
  @Override
  public Unbinder bind(Finder finder, SearchedHashtagArticleFragment target, Object source) {
    return new SearchedHashtagArticleFragmentUnbinder<>(target, finder, source);
  }
}
