/*
 * Stores the input layout's first positive measured height as the fragment's inputScrollLimit,
 * then stops listening.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

class ArticleDetailInputLayoutListener implements View.OnLayoutChangeListener {
  final ArticleDetailFragment fragment;

  ArticleDetailInputLayoutListener(ArticleDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    if (fragment.mInputLayout == null) return;
    // Before measurement the height is 0, so returning here keeps the listener attached until a
    // real height arrives.
    if (fragment.mInputLayout.getHeight() <= 0) return;

    fragment.mInputLayout.removeOnLayoutChangeListener(this);

    if (fragment.mInputLayout != null) fragment.inputScrollLimit = fragment.mInputLayout.getHeight();
  }
}
