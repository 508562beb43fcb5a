/*
 * Forwards taps on the passed-article action bar to PassedArticleFragment.clickOnActionBar without
 * passing the view on. The ButterKnife debouncing base class collapses rapid repeated taps into a
 * single call.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PassedArticleActionBarClickListener extends DebouncingOnClickListener {
  private final PassedArticleFragment_ViewBinding binding;
  private final PassedArticleFragment fragment;

  PassedArticleActionBarClickListener(PassedArticleFragment_ViewBinding binding,
      PassedArticleFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnActionBar();
  }
}
