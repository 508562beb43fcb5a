/*
 * Watches the commented-article list as it scrolls. It calls scheduleClickEnable when the view
 * nears the end, and enables pull-to-refresh only while the list sits at its top.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

class CommentedArticleScrollListener extends RecyclerView.OnScrollListener {
    final CommentedArticleListFragment fragment;

    CommentedArticleScrollListener(CommentedArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (fragment.articleAdapter.getCount() > 0) {
            fragment.visibleItemCount = fragment.layoutManager.getChildCount();
            fragment.totalItemCount = fragment.layoutManager.getItemCount();
            fragment.firstVisiblePosition = fragment.layoutManager.findFirstVisibleItemPosition();

            // The end test allows a margin of three items. For example, first 17, visible 5 and
            // total 25 gives 22 >= 22, so it fires. The test runs on every scroll callback in
            // either direction while items exist.
            if (fragment.firstVisiblePosition + fragment.visibleItemCount >= fragment.totalItemCount - 3) {
                fragment.scheduleClickEnable();
            }
        }

        // With no attached children the offset counts as 0, which leaves refresh enabled. A first
        // child whose top is -40 disables refresh.
        int topRowVerticalPosition =
                recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
        SwipeRefreshLayout swipeView = fragment.mSwipeView;
        if (null != swipeView) {
            swipeView.setEnabled(topRowVerticalPosition >= 0);
        }
    }
}
