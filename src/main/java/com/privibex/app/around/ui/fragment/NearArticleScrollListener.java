package com.privibex.app.around.ui.fragment;

import android.support.v7.widget.RecyclerView;

/**
 * Loads more articles near the end of the list. The swipe refresh is allowed only at the top.
 */
class NearArticleScrollListener extends RecyclerView.OnScrollListener {
    final NearArticleListFragment fragment;

    NearArticleScrollListener(NearArticleListFragment nearArticleListFragment) {
        this.fragment = nearArticleListFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        if (this.fragment.articleAdapter.getCount() > 0) {
            // The names are swapped against their contents here. firstVisibleItem holds the
            // visible child count, and lastVisibleItem holds the first visible position.
            this.fragment.firstVisibleItem = this.fragment.layoutManager.getChildCount();
            this.fragment.totalItemCount = this.fragment.layoutManager.getItemCount();
            this.fragment.lastVisibleItem = this.fragment.layoutManager.findFirstVisibleItemPosition();
            // With 20 items, first visible position 12 and 5 children, 12 + 5 >= 17 starts the
            // next load.
            if (this.fragment.lastVisibleItem + this.fragment.firstVisibleItem >= this.fragment.totalItemCount - 3) {
                this.fragment.scheduleClickEnable();
            }
        }
        boolean z = false;
        // An empty list counts as top 0, so refresh stays enabled.
        int i3 = recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
        if (this.fragment.mSwipeView != null) {
            NearArticleListFragment nearArticleListFragment = this.fragment;
            // A negative top means the first child is scrolled partly off screen. Pulling to
            // refresh is then disabled, as it is while GPS is off.
            if (i3 >= 0 && this.fragment.gpsActive) {
                z = true;
            }
            nearArticleListFragment.mSwipeView.setEnabled(z);
        }
    }
}
