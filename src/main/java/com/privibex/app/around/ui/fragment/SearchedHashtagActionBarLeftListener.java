/*
 * Forwards taps on the action bar's left item to
 * SearchedHashtagArticleFragment.clickOnActionBarLeft() and holds the unbinder reference alongside
 * the fragment. ButterKnife's debouncing ignores a second tap in the same frame.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchedHashtagActionBarLeftListener extends DebouncingOnClickListener {
  final SearchedHashtagArticleFragmentUnbinder owner;
  final SearchedHashtagArticleFragment fragment;

  SearchedHashtagActionBarLeftListener(SearchedHashtagArticleFragmentUnbinder owner,
      SearchedHashtagArticleFragment fragment) {
    this.owner = owner;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnActionBarLeft();
  }
}
