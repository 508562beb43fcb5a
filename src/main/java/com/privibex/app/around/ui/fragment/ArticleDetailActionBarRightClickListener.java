/*
 * Relays a click to ArticleDetailFragment.clickOnActionBarRight(). The debouncing base class
 * filters out rapid repeat clicks before doClick runs.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ArticleDetailActionBarRightClickListener extends DebouncingOnClickListener {
  final ArticleDetailFragment_ViewBinding binding;
  final ArticleDetailFragment fragment;

  ArticleDetailActionBarRightClickListener(ArticleDetailFragment_ViewBinding binding,
      ArticleDetailFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  /**
   * The view argument is not consulted, so any view this listener is set on triggers the same
   * handler.
   */
  @Override public void doClick(View view) {
    fragment.clickOnActionBarRight();
  }
}
