/*
 * Butter Knife debounced click listener that the view binding attaches to the action bar view;
 * each click that passes the debounce calls the fragment's clickOnActionBar.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DistanceArticleActionBarClickListener extends DebouncingOnClickListener {
  final DistanceArticleFragmentViewBinding parent;

  final DistanceArticleFragment fragment;

  DistanceArticleActionBarClickListener(DistanceArticleFragmentViewBinding parent,
      DistanceArticleFragment fragment) {
    super();
    this.parent = parent;
    this.fragment = fragment;
  }

  @Override public void doClick(View p0) {
    fragment.clickOnActionBar();
  }
}
