/*
 * Forwards taps on the searched-article share button to
 * SearchedMyArticleFragment.clickOnActionBarShare without passing the view on. The ButterKnife
 * debouncing base class collapses rapid repeated taps into a single call.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchedArticleShareClickListener2 extends DebouncingOnClickListener {
  private final SearchedMyArticleFragment_ViewBinding binding;
  private final SearchedMyArticleFragment fragment;

  SearchedArticleShareClickListener2(SearchedMyArticleFragment_ViewBinding binding,
      SearchedMyArticleFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnActionBarShare();
  }
}
