/*
 * Answers a swipe-to-refresh gesture by posting the fragment's refreshRunnable to its handler, so
 * the refresh runs later rather than inside the callback.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class DynamicArticleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final DynamicArticleListFragment fragment;

  DynamicArticleRefreshListener(DynamicArticleListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    fragment.handler.post(fragment.refreshRunnable);
  }
}
