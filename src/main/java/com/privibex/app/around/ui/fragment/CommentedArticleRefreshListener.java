/*
 * On a swipe-to-refresh gesture, posts the fragment's refreshTask to its handler instead of
 * running it inline, so the task runs later from the handler's queue.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class CommentedArticleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CommentedArticleListFragment fragment;

    CommentedArticleRefreshListener(CommentedArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.handler.post(fragment.refreshTask);
    }
}
