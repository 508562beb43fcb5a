/*
 * Debounced click listener that NearArticleBinder puts on the action bar title block. Each
 * accepted click calls the fragment's clickOnActionBarTitle(), and the base class drops rapid
 * repeats.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NearArticleTitleClickListener extends DebouncingOnClickListener {
  final NearArticleBinder binder;

  final NearArticleFragment fragment;

  NearArticleTitleClickListener(NearArticleBinder binder, NearArticleFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnActionBarTitle();
  }
}
