/*
 * Implements ButterKnife's ViewBinder for SearchLogAdapter.SearchLogHolder by returning a new
 * SearchLogHolderUnbinder built from the finder, holder and source.
 */
package com.privibex.app.around.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchLogAdapter$SearchLogHolder_ViewBinder
    implements ViewBinder<SearchLogAdapter.SearchLogHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchLogAdapter.SearchLogHolder target, Object source) {
    return new SearchLogHolderUnbinder(target, finder, source);
  }
}
