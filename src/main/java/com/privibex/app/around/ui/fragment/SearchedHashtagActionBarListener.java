/*
 * Forwards action bar taps to SearchedHashtagArticleFragment.clickOnActionBar(). Through
 * DebouncingOnClickListener, a second tap arriving in the same frame is dropped.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchedHashtagActionBarListener extends DebouncingOnClickListener {
  final SearchedHashtagArticleFragmentUnbinder owner;
  final SearchedHashtagArticleFragment fragment;

  SearchedHashtagActionBarListener(SearchedHashtagArticleFragmentUnbinder owner,
      SearchedHashtagArticleFragment fragment) {
    this.owner = owner;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnActionBar();
  }
}
