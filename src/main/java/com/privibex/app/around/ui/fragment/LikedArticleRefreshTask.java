/*
 * Runnable that calls the liked-article fragment's scheduleClickEnable, the same call its scroll
 * listener makes near the list's end.
 */
package com.privibex.app.around.ui.fragment;

class LikedArticleRefreshTask
implements Runnable {
    final LikedArticleListFragment fragment;

    LikedArticleRefreshTask(LikedArticleListFragment likedArticleListFragment) {
        this.fragment = likedArticleListFragment;
    }

    @Override
    public void run() {
        this.fragment.scheduleClickEnable();
    }
}
