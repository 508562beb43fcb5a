/*
 * Tracks scrolling of the popular-article list. It calls scheduleClickEnable when the last items
 * come into view, and enables pull-to-refresh only while the list is scrolled to its top.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

class PopularArticleScrollListener extends RecyclerView.OnScrollListener {
    final PopularArticleListFragment fragment;

    PopularArticleScrollListener(PopularArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (fragment.articleAdapter.getCount() > 0) {
            fragment.visibleItemCount = fragment.layoutManager.getChildCount();
            fragment.totalItemCount = fragment.layoutManager.getItemCount();
            fragment.firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();

            // The test keeps a three-item margin. For example, firstVisibleItem 40,
            // visibleItemCount 8 and totalItemCount 50 gives 48 >= 47, so it fires. It is
            // rechecked on every scroll callback while the adapter has items.
            if (fragment.firstVisibleItem + fragment.visibleItemCount >= fragment.totalItemCount - 3) {
                fragment.scheduleClickEnable();
            }
        }

        // An empty list counts as offset 0 and keeps refresh enabled. A negative top on the first
        // child means the list is scrolled down, so refresh is turned off.
        int topRowVerticalPosition =
                recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
        SwipeRefreshLayout swipeView = fragment.mSwipeView;
        if (null != swipeView) {
            swipeView.setEnabled(topRowVerticalPosition >= 0);
        }
    }
}
