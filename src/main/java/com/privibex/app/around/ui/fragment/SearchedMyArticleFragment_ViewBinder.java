/*
 * Supplies ButterKnife's binder for SearchedMyArticleFragment: each bind call returns a new
 * SearchedMyArticleFragment_ViewBinding over the target, finder and source.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchedMyArticleFragment_ViewBinder implements ViewBinder<SearchedMyArticleFragment> {
  @Override
  public Unbinder bind(Finder finder, SearchedMyArticleFragment target, Object source) {
    return new SearchedMyArticleFragment_ViewBinding<>(target, finder, source);
  }
}
