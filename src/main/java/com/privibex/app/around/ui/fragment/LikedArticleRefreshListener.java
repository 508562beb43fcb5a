/*
 * Answers pull-to-refresh by posting the fragment's refreshRunnable to its handler, so the refresh
 * runs in a later message, not inside this callback.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class LikedArticleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LikedArticleListFragment fragment;

    LikedArticleRefreshListener(LikedArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.handler.post(fragment.refreshRunnable);
    }
}
