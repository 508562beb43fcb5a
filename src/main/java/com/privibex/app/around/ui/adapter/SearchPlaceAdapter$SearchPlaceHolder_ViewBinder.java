/*
 * Implements ButterKnife's ViewBinder for SearchPlaceAdapter.SearchPlaceHolder by returning a
 * SearchPlaceHolderUnbinder whose type argument is inferred from the holder.
 */
package com.privibex.app.around.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchPlaceAdapter$SearchPlaceHolder_ViewBinder implements ViewBinder<SearchPlaceAdapter.SearchPlaceHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchPlaceAdapter.SearchPlaceHolder target, Object source) {
    return new SearchPlaceHolderUnbinder<>(target, finder, source);
  }
}
