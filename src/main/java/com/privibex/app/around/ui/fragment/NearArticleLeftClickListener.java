/*
 * Debounced click listener that NearArticleBinder binds to the action bar's left view. Each
 * accepted click is forwarded to the fragment's clickOnActionBarLeft().
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NearArticleLeftClickListener extends DebouncingOnClickListener {
  final NearArticleBinder binder;

  final NearArticleFragment fragment;

  NearArticleLeftClickListener(NearArticleBinder binder, NearArticleFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnActionBarLeft();
  }
}
