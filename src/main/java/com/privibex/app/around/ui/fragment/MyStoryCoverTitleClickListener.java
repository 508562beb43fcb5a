/*
 * Butter Knife debounced click listener that holds a MyStoryFragmentBinding and its fragment; each
 * click passing the debounce calls the fragment's clickOnCoverTitle.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyStoryCoverTitleClickListener extends DebouncingOnClickListener {
  final MyStoryFragmentBinding parent;

  final MyStoryFragment fragment;

  MyStoryCoverTitleClickListener(MyStoryFragmentBinding parent, MyStoryFragment fragment) {
    super();
    this.parent = parent;
    this.fragment = fragment;
  }

  @Override public void doClick(View p0) {
    fragment.clickOnCoverTitle();
  }
}
