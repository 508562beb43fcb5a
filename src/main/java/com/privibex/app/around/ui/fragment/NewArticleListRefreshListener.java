/*
 * Handles a swipe-to-refresh gesture by posting the fragment's refreshTask to its handler.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class NewArticleListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NewArticleListFragment fragment;

    NewArticleListRefreshListener(NewArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Posting runs the task later on the handler's thread, not inside the refresh callback
        // itself.
        fragment.handler.post(fragment.refreshTask);
    }
}
