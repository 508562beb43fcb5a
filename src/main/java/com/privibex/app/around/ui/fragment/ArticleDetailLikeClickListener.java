/*
 * Forwards taps on the article's like row to ArticleDetailFragment.like without passing the view
 * on. The ButterKnife debouncing base class collapses rapid repeated taps into one call.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ArticleDetailLikeClickListener extends DebouncingOnClickListener {
  private final ArticleDetailFragment_ViewBinding binding;
  private final ArticleDetailFragment fragment;

  ArticleDetailLikeClickListener(ArticleDetailFragment_ViewBinding binding,
      ArticleDetailFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.like();
  }
}
