/*
 * Implements ButterKnife's ViewBinder for SearchHashtagAdapter.HashtagHolder by returning a new
 * HashtagHolderUnbinder built from the finder, holder and source.
 */
package com.privibex.app.around.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchHashtagAdapter$HashtagHolder_ViewBinder implements ViewBinder<SearchHashtagAdapter.HashtagHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchHashtagAdapter.HashtagHolder target, Object source) {
    return new HashtagHolderUnbinder(target, finder, source);
  }
}
