/*
 * Runnable that calls NewArticleListFragment.scheduleClickEnable() each time it runs.
 */
package com.privibex.app.around.ui.fragment;

class NewArticleListRefreshRunnable implements Runnable {
  final NewArticleListFragment fragment;

  NewArticleListRefreshRunnable(NewArticleListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    fragment.scheduleClickEnable();
  }
}
