/*
 * Runnable that calls the near-article fragment's scheduleClickEnable when it is run.
 */
package com.privibex.app.around.ui.fragment;

class NearArticleRefreshTask
implements Runnable {
    final NearArticleListFragment fragment;

    NearArticleRefreshTask(NearArticleListFragment nearArticleListFragment) {
        this.fragment = nearArticleListFragment;
    }

    @Override
    public void run() {
        this.fragment.scheduleClickEnable();
    }
}
