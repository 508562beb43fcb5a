/*
 * Butter Knife debounced click listener that the view binding attaches to the left action bar
 * view; each click passing the debounce calls the fragment's clickOnActionBarLeft.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DistanceArticleActionBarLeftClickListener extends DebouncingOnClickListener {
  final DistanceArticleFragmentViewBinding parent;

  final DistanceArticleFragment fragment;

  DistanceArticleActionBarLeftClickListener(DistanceArticleFragmentViewBinding parent,
      DistanceArticleFragment fragment) {
    super();
    this.parent = parent;
    this.fragment = fragment;
  }

  @Override public void doClick(View p0) {
    fragment.clickOnActionBarLeft();
  }
}
