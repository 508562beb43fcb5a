/*
 * Forwards taps to the fragment's clickOnActionBarLeft, with the debouncing base class ignoring
 * further clicks until it re-enables clicking after the previous one.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DynamicArticleActionBarLeftClickListener extends DebouncingOnClickListener {
  final DynamicArticleFragmentBinder parent;
  final DynamicArticleFragment fragment;

  DynamicArticleActionBarLeftClickListener(DynamicArticleFragmentBinder parent,
      DynamicArticleFragment fragment) {
    this.parent = parent;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnActionBarLeft();
  }
}
