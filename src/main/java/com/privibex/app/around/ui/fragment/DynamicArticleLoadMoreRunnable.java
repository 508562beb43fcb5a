/*
 * Runnable wrapper that calls the list fragment's scheduleClickEnable() when run, as the scroll
 * listener does near the list end.
 */
package com.privibex.app.around.ui.fragment;

class DynamicArticleLoadMoreRunnable implements Runnable {
  final DynamicArticleListFragment fragment;

  DynamicArticleLoadMoreRunnable(DynamicArticleListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.scheduleClickEnable();
  }
}
