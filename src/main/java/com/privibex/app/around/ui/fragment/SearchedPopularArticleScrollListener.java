/*
 * On each scroll of the searched article list, reports the header's vertical offset to a parent
 * fragment that implements CoverPositionCallback. It calls scheduleClickEnable when the list nears
 * its end, and enables pull-to-refresh only at the top. It reads and writes the fragment's header
 * holder, adapter, layout manager and swipe view, so these must be set before scrolling begins.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privibex.app.around.ui.fragment.callback.CoverPositionCallback;

class SearchedPopularArticleScrollListener extends RecyclerView.OnScrollListener {
    final SearchedPopularArticleListFragment fragment;

    SearchedPopularArticleScrollListener(SearchedPopularArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (fragment.getParentFragment() instanceof CoverPositionCallback) {
            if (dy != 0) {
                CoverPositionCallback listener = (CoverPositionCallback) fragment.getParentFragment();

                View firstChild = recyclerView.getChildAt(0);
                int offset;
                if (firstChild == null) {
                    offset = 0;
                } else {
                    // Once the header is no longer the first child, its full height is reported
                    // negated: a 200px header gives -200. A visible header reports its own top
                    // instead.
                    if (firstChild != fragment.headerHolder2.itemView) {
                        offset = -fragment.headerHolder2.itemView.getHeight();
                    } else {
                        offset = firstChild.getTop();
                    }
                }

                listener.onTop(offset);
                fragment.updateSpacerHeight();
            }
        }
        if (fragment.articleAdapter.getCount() > 0 && dy > 0) {
            // These height-named fields hold counts here: the number of visible children, the
            // total item count and the first visible position.
            fragment.footerHeight = fragment.layoutManager.getChildCount();
            fragment.emptyHeight = fragment.layoutManager.getItemCount();
            fragment.headerHeight = fragment.layoutManager.findFirstVisibleItemPosition();

            // Example: 5 visible, first at position 12, 20 items gives 12 + 5 = 17 >= 20 - 3 = 17,
            // which triggers the call. Only downward scrolls (dy > 0) with a non-empty adapter
            // reach this check.
            if (fragment.headerHeight + fragment.footerHeight >= fragment.emptyHeight - 3) {
                fragment.scheduleClickEnable();
            }
        }


        int top;
        if (recyclerView.getChildCount() == 0) {
            top = 0;
        } else {
            top = recyclerView.getChildAt(0).getTop();
        }

        // Refresh stays enabled only while the first child's top is 0 or more, and any negative
        // top disables it.
        if (fragment.mSwipeView != null) {
            fragment.mSwipeView.setEnabled(top >= 0);
        }
    }
}
