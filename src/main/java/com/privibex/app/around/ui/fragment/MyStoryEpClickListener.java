/*
 * Butter Knife debounced click listener that holds a MyStoryFragmentBinding and its fragment; each
 * click passing the debounce calls the fragment's clickOnEp.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyStoryEpClickListener extends DebouncingOnClickListener {
  final MyStoryFragmentBinding parent;

  final MyStoryFragment fragment;

  MyStoryEpClickListener(MyStoryFragmentBinding parent, MyStoryFragment fragment) {
    super();
    this.parent = parent;
    this.fragment = fragment;
  }

  @Override public void doClick(View p0) {
    fragment.clickOnEp();
  }
}
