/*
 * Runnable that wraps a call to SearchedLatestArticleListFragment.scheduleClickEnable().
 */
package com.privibex.app.around.ui.fragment;

class SearchedLatestArticleRefreshRunnable implements Runnable {
  final SearchedLatestArticleListFragment fragment;

  SearchedLatestArticleRefreshRunnable(SearchedLatestArticleListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    fragment.scheduleClickEnable();
  }
}
