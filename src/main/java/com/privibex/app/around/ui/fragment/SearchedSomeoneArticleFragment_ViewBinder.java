/*
 * Binder entry point: each bind call builds a SearchedSomeoneArticleFragmentBinding for the target
 * and source and returns it as the Unbinder.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchedSomeoneArticleFragment_ViewBinder implements ViewBinder<SearchedSomeoneArticleFragment> {
  @Override
  public Unbinder bind(Finder finder, SearchedSomeoneArticleFragment target,
      Object source) {
    return new SearchedSomeoneArticleFragmentBinding<>(target, finder, source);
  }
}
