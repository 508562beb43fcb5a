/*
 * Debounced click handler for the left action bar view that calls the fragment's
 * clickOnActionBarLeft; it keeps a reference to the unbinder that installs and later removes it.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LeftActionBarClickListener extends DebouncingOnClickListener {
  final PopularArticleFragmentUnbinder holder;
  final  PopularArticleFragment fragment;

  LeftActionBarClickListener(PopularArticleFragmentUnbinder holder, PopularArticleFragment aroundHomeFragment) {
    this.holder = holder;
    this.fragment = aroundHomeFragment;
  }

  @Override
  public void doClick(View view) {
      fragment.clickOnActionBarLeft();
  }
}
