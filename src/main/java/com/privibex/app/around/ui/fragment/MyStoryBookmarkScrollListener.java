/*
 * Runs three checks on each scroll of the bookmark list. It reports the header's offset to a
 * parent implementing CoverPositionCallback, asks the presenter for the next page near the end of
 * a downward scroll, and enables pull-to-refresh only when the first child's top is not above the
 * list.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privibex.app.around.ui.fragment.callback.CoverPositionCallback;

import java.util.Date;

class MyStoryBookmarkScrollListener extends RecyclerView.OnScrollListener {
  private final MyStoryBookmarkFragment fragment;

  MyStoryBookmarkScrollListener(MyStoryBookmarkFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);

    if (fragment.getParentFragment() instanceof CoverPositionCallback && dy != 0) {
      CoverPositionCallback callback = (CoverPositionCallback) fragment.getParentFragment();
      View child = recyclerView.getChildAt(0);
      // The offset is 0 with no children. It is the header's top while the header is the first
      // child, and minus its full height once another item is first.
      callback.onTop(child == null ? 0 : child != fragment.headerHolder.itemView ? -fragment.headerHolder.itemView.getHeight() : child.getTop());
      fragment.adjustHeaderHeight();
    }

    // Load the next page when scrolling down near the end of the list
    if (fragment.adapter.getCount() > 0 && fragment.hasMore && dy > 0) {
      fragment.pendingCount = fragment.layoutManager.getChildCount();
      fragment.pendingOffset = fragment.layoutManager.getItemCount();
      fragment.pendingTop = fragment.layoutManager.findFirstVisibleItemPosition();

      // Example: with 8 children shown from position 20 of 30 items, 28 >= 27, so a load starts,
      // keyed by the last loaded item's create time.
      if (fragment.pendingTop + fragment.pendingCount >= fragment.pendingOffset - 3) {
        Date updateTime = fragment.adapter.getItem(fragment.adapter.getCount() - 1).getCreateTime();
        fragment.presenter.getArticles(updateTime);
      }
    }

    // An empty list counts as y = 0, so refresh stays enabled.
    int y = recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
    fragment.mSwipeView.setEnabled(y >= 0);
  }
}
