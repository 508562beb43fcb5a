/*
 * When run, this Runnable makes PopularArticleListFragment call scheduleClickEnable. It holds
 * nothing but the fragment.
 */
package com.privibex.app.around.ui.fragment;

class PopularArticleRefreshRunnable implements Runnable {
    final PopularArticleListFragment fragment;

    PopularArticleRefreshRunnable(PopularArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scheduleClickEnable();
    }
}
