/*
 * Debounced click listener that SearchedArticleBinder attaches to the share view. Each accepted
 * click calls the fragment's clickOnActionBarShare(), and quick repeat clicks are dropped.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchedArticleShareClickListener extends DebouncingOnClickListener {
  final SearchedArticleBinder binder;

  final SearchedArticleFragment fragment;

  SearchedArticleShareClickListener(SearchedArticleBinder binder, SearchedArticleFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnActionBarShare();
  }
}
