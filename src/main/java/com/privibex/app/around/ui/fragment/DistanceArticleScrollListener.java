package com.privibex.app.around.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

class DistanceArticleScrollListener extends RecyclerView.OnScrollListener {
    final DistanceArticleListFragment fragment;

    DistanceArticleScrollListener(DistanceArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (fragment.articleAdapter.getCount() > 0) {
            fragment.totalCount = this.fragment.layoutManager.getChildCount();
            fragment.scrollPosition = fragment.layoutManager.getItemCount();
            fragment.visibleCount = fragment.layoutManager.findFirstVisibleItemPosition();
            // totalCount holds the visible child count, scrollPosition the total item count, and
            // visibleCount the first visible index. With first 40, 8 visible and 50 items, 48 >=
            // 47 fires.
            if ((fragment.visibleCount + fragment.totalCount) >= (fragment.scrollPosition - 3))
                fragment.scheduleClickEnable();
        }
        int height;
        // calculate the scroll-offset of the RecyclerView
        height = recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
        SwipeRefreshLayout swipeView = fragment.mSwipeView;
        if (swipeView != null) {
            swipeView.setEnabled(height >= 0);
            // disable swiping when the RecyclerView has a scroll-offset (the content is not at the very top)
            // this way, only swiping on the top of the RecyclerView will trigger the refresh-layout
        }

        }
    }
