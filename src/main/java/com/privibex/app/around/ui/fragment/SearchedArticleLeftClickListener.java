/*
 * Debounced click listener that SearchedArticleBinder attaches to the left action bar view. Each
 * accepted click calls the fragment's clickOnActionBarLeft(), and quick repeat clicks are dropped.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchedArticleLeftClickListener extends DebouncingOnClickListener {
  final SearchedArticleBinder binder;

  final SearchedArticleFragment fragment;

  SearchedArticleLeftClickListener(SearchedArticleBinder binder, SearchedArticleFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnActionBarLeft();
  }
}
