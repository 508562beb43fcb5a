/*
 * Watches NewArticleListFragment's list scrolling. It calls scheduleClickEnable when the visible
 * rows come within three items of the end. It toggles the swipe refresh view based on the first
 * row's position. The layout figures it reads are stored in fragment fields.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

class NewArticleListScrollListener extends RecyclerView.OnScrollListener {
  final NewArticleListFragment fragment;

  NewArticleListScrollListener(NewArticleListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    // Runs in either scroll direction, upward included, as long as the adapter has items.
    if (fragment.articleAdapter.getCount() > 0) {
      fragment.visibleChildCount = fragment.layoutManager.getChildCount();
      fragment.totalItemCount = fragment.layoutManager.getItemCount();
      fragment.firstVisiblePosition = fragment.layoutManager.findFirstVisibleItemPosition();

      // Close to the end of the list
      if (fragment.firstVisiblePosition + fragment.visibleChildCount >= fragment.totalItemCount - 3) {
        // With first visible 10, 6 visible and 18 total, 16 >= 15, which triggers the call.
        fragment.scheduleClickEnable();
      }
    }
    // An empty list counts as top 0, so refresh stays enabled.
    int topRowVerticalPosition =
        recyclerView.getChildCount() == 0 ? 0
            : recyclerView.getChildAt(0).getTop();
    // mSwipeView is checked for null before use.
    SwipeRefreshLayout swipeView = fragment.mSwipeView;
    if (swipeView != null) {
      // Pull-to-refresh only while the list is at its top
      swipeView.setEnabled(topRowVerticalPosition >= 0);
    }
  }
}
