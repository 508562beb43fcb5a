/*
 * Relays a click to ArticleDetailFragment.clickOnActionBar(). Butter Knife's
 * DebouncingOnClickListener drops rapid repeat clicks and calls doClick only for the clicks it
 * accepts.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ArticleDetailActionBarClickListener extends DebouncingOnClickListener {
  final ArticleDetailFragment_ViewBinding binding;
  final ArticleDetailFragment fragment;

  ArticleDetailActionBarClickListener(ArticleDetailFragment_ViewBinding binding,
      ArticleDetailFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  /**
   * The clicked view is ignored, so every accepted click takes the same fragment path.
   */
  @Override public void doClick(View view) {
    fragment.clickOnActionBar();
  }
}
