/*
 * Turns a swipe-to-refresh gesture into a post of the fragment's refreshRunnable on its handler,
 * so the refresh runs afterwards on that handler's thread rather than inside this callback.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class DistanceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final DistanceArticleListFragment fragment;

    DistanceRefreshListener(DistanceArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.handler.post(fragment.refreshRunnable);
    }
}
