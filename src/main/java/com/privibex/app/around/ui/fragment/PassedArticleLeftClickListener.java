/*
 * Forwards taps on the passed-article action bar's left button to
 * PassedArticleFragment.clickOnActionBarLeft without passing the view on. The ButterKnife
 * debouncing base class collapses rapid repeated taps into one call.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PassedArticleLeftClickListener extends DebouncingOnClickListener {
  private final PassedArticleFragment_ViewBinding binding;
  private final PassedArticleFragment fragment;

  PassedArticleLeftClickListener(PassedArticleFragment_ViewBinding binding,
      PassedArticleFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnActionBarLeft();
  }
}
