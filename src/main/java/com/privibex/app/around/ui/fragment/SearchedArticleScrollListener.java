/*
 * Reacts to scrolling of the searched article list. It reports the header spacer's offset to a
 * parent that implements CoverPositionCallback, asks for more items near the end of the list, and
 * enables pull-to-refresh only when the list is at its top.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privibex.app.around.ui.fragment.callback.CoverPositionCallback;

class SearchedArticleScrollListener extends RecyclerView.OnScrollListener {
    final SearchedLatestArticleListFragment fragment;

    SearchedArticleScrollListener(SearchedLatestArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Offset reports happen only for real vertical movement and only when the parent fragment
        // can receive them.
        if (fragment.getParentFragment() instanceof CoverPositionCallback && dy != 0) {
            CoverPositionCallback parent = (CoverPositionCallback) fragment.getParentFragment();
            int top = 0;

            View child = recyclerView.getChildAt(0);
            if (child == null) {
                top = 0;
            } else if (child == fragment.headerSpacerHolder.itemView) {
                top = child.getTop();
            } else {
                // Once the spacer has left the screen, the offset is pinned at minus its full
                // height, -300 in the same example.
                top = -fragment.headerSpacerHolder.itemView.getHeight();
            }
            parent.onTop(top);

            fragment.updateFooterHeight();
        }

        // load more when the list is scrolled near its end
        if ((fragment.articleAdapter.getCount() > 0) && (dy > 0)) {
            fragment.visibleItemCount = fragment.layoutManager.getChildCount();
            fragment.totalItemCount = fragment.layoutManager.getItemCount();
            fragment.firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();
            // The load step fires within 3 items of the end. For example, first 15 + visible 5 =
            // 20 ≥ total 22 − 3 = 19, so scheduleClickEnable runs. Upward scrolls and empty
            // adapters never trigger it.
            if ((fragment.firstVisibleItem + fragment.visibleItemCount) >= (fragment.totalItemCount - 3)) {
                fragment.scheduleClickEnable();
            }
        }

        // An empty list counts as being at the top (0), which keeps refresh enabled.
        int topRowVerticalPosition = (recyclerView.getChildCount() == 0) ? 0
                : recyclerView.getChildAt(0).getTop();

        SwipeRefreshLayout swipeView = fragment.mSwipeView;
        if (swipeView != null) {
            // Any negative top, including a partly scrolled header spacer, disables the swipe so
            // that an upward drag scrolls the list instead of refreshing.
            swipeView.setEnabled(topRowVerticalPosition >= 0);
        }
    }
}
