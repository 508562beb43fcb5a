/*
 * Debounced click listener that NearArticleBinder attaches to the action bar. Each accepted click
 * calls the fragment's clickOnActionBar(), while ButterKnife's base class drops rapid repeat
 * clicks.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NearArticleActionBarClickListener extends DebouncingOnClickListener {
  final NearArticleBinder binder;

  final NearArticleFragment fragment;

  NearArticleActionBarClickListener(NearArticleBinder binder, NearArticleFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnActionBar();
  }
}
