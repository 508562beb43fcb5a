/*
 * Forwards taps on the searched-article action bar's left button to
 * SearchedMyArticleFragment.clickOnActionBarBack without passing the view on. The ButterKnife
 * debouncing base class collapses rapid repeated taps into one call.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchedArticleBackClickListener extends DebouncingOnClickListener {
  private final SearchedMyArticleFragment_ViewBinding binding;
  private final SearchedMyArticleFragment fragment;

  SearchedArticleBackClickListener(SearchedMyArticleFragment_ViewBinding binding,
      SearchedMyArticleFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnActionBarBack();
  }
}
