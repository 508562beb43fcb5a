/*
 * Scroll callback for the near-articles list that does two things on every scroll. It asks for
 * more articles once the end of the list comes close. It also enables pull-to-refresh only while
 * the first row is fully in view and GPS is active.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v7.widget.RecyclerView;

class NearArticleScrollListener extends RecyclerView.OnScrollListener {
    final NearArticleListFragment fragment;

    NearArticleScrollListener(NearArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (this.fragment.articleAdapter.getCount() > 0) {
            this.fragment.visibleItemCount = this.fragment.layoutManager.getChildCount();
            this.fragment.totalItemCount = this.fragment.layoutManager.getItemCount();
            this.fragment.firstVisibleItem = this.fragment.layoutManager.findFirstVisibleItemPosition();
            // Loads more once the last visible row is within three of the end. For example, with
            // firstVisible 15, 4 visible and 22 total, 19 >= 19 triggers the request. This check
            // runs again on every later scroll event that meets it.
            if (this.fragment.firstVisibleItem + this.fragment.visibleItemCount >= this.fragment.totalItemCount - 3) {
                this.fragment.scheduleClickEnable();
            }
        }
        boolean refreshEnabled = false;
        // An empty recycler counts as top 0, so pull-to-refresh stays possible when there are no
        // rows.
        int top = recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
        if (this.fragment.mSwipeView != null) {
            // A negative top means the first child is scrolled partly off screen. Pulling to
            // refresh is then disabled, as it is while GPS is off.
            if (top >= 0 && this.fragment.gpsActive) {
                refreshEnabled = true;
            }
            this.fragment.mSwipeView.setEnabled(refreshEnabled);
        }
    }
}
