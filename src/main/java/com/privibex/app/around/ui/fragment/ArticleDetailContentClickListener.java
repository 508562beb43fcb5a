/*
 * Forwards taps on the article's message text to ArticleDetailFragment.clickOnContent without
 * passing the view on. The ButterKnife debouncing base class collapses rapid repeated taps into a
 * single call.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ArticleDetailContentClickListener extends DebouncingOnClickListener {
  private final ArticleDetailFragment_ViewBinding binding;
  private final ArticleDetailFragment fragment;

  ArticleDetailContentClickListener(ArticleDetailFragment_ViewBinding binding,
      ArticleDetailFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnContent();
  }
}
