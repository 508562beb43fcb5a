/*
 * Debounced click handler for the action bar view that forwards each accepted tap to the
 * fragment's clickOnActionBar; holder keeps the unbinder that installs it.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ActionBarClickListener extends DebouncingOnClickListener {
  final PopularArticleFragmentUnbinder holder;
  final  PopularArticleFragment fragment;

  ActionBarClickListener(PopularArticleFragmentUnbinder holder, PopularArticleFragment aroundHomeFragment) {
    this.holder = holder;
    this.fragment = aroundHomeFragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnActionBar();
  }
}
