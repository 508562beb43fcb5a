/*
 * Scroll listener for the liked-article list. It writes the layout manager's counts into shared
 * fields on the fragment, requests more items when near the end, and toggles pull-to-refresh by
 * scroll position.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

class LikedArticleScrollListener
extends RecyclerView.OnScrollListener {
    final LikedArticleListFragment fragment;

    LikedArticleScrollListener(LikedArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // With an empty adapter the paging check is skipped, but the refresh toggle below still
        // runs.
        if (this.fragment.articleAdapter.getCount() > 0) {
            this.fragment.visibleItemCount = this.fragment.layoutManager.getChildCount();
            this.fragment.totalItemCount = this.fragment.layoutManager.getItemCount();
            this.fragment.firstVisibleItem = this.fragment.layoutManager.findFirstVisibleItemPosition();
            // Unlike the detail listener, any scroll direction qualifies. Example: total 20, first
            // 14, visible 3 gives 17 >= 17, so a load is triggered.
            if (this.fragment.firstVisibleItem + this.fragment.visibleItemCount >= this.fragment.totalItemCount - 3) {
                this.fragment.scheduleClickEnable();
            }
        }
        // Pull-to-refresh is only enabled while the list is scrolled to the top
        int top = recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
        // A negative top means the first child is partly scrolled off. An empty list counts as top
        // 0, so refresh stays enabled.
        SwipeRefreshLayout swipeView = this.fragment.mSwipeView;
        if (swipeView != null) {
            swipeView.setEnabled(top >= 0);
        }
    }
}
