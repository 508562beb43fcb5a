/*
 * Debounced click listener that forwards each tap on the view it is attached to into the
 * fragment's clickOnActionBarLeft handler.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewArticleLeftClickListener extends DebouncingOnClickListener {
  final NewArticleFragmentBinding outerBinder;
  final NewArticleFragment fragment;
  NewArticleLeftClickListener(NewArticleFragmentBinding binder, NewArticleFragment finder) {
    outerBinder = binder;
    fragment = finder;
  }
  @Override
  public void doClick(View view) {
    fragment.clickOnActionBarLeft();
  }
}
