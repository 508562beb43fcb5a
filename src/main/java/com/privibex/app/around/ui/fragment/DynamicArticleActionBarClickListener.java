/*
 * Forwards taps to the fragment's clickOnActionBar, with the debouncing base class dropping a
 * click that arrives before clicking is re-enabled after the previous one.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DynamicArticleActionBarClickListener extends DebouncingOnClickListener {
  final DynamicArticleFragmentBinder parent;
  final DynamicArticleFragment fragment;

  DynamicArticleActionBarClickListener(DynamicArticleFragmentBinder parent,
      DynamicArticleFragment fragment) {
    this.parent = parent;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnActionBar();
  }
}
