/*
 * Forwards taps to the fragment's clickOnActionBar; the debouncing base class drops a click that
 * arrives before clicking is re-enabled after the previous one.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchedArticleActionBarClickListener extends DebouncingOnClickListener {
  final SearchedArticleBinder parent;
  final SearchedArticleFragment fragment;

  SearchedArticleActionBarClickListener(SearchedArticleBinder parent,
      SearchedArticleFragment fragment) {
    this.parent = parent;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnActionBar();
  }
}
