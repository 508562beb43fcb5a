/*
 * Pull-to-refresh callback that posts the fragment's refreshTask to its handler, so the reload
 * runs on a later turn of that handler's looper rather than inside the swipe callback.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class NearArticleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NearArticleListFragment fragment;

    NearArticleRefreshListener(NearArticleListFragment nearArticleListFragment) {
        this.fragment = nearArticleListFragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.handler.post(this.fragment.refreshTask);
    }
}
