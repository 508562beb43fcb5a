/*
 * Tracks scrolling of MyStoryArticleFragment's list to do three things. It reports the cover's
 * vertical offset to a parent fragment implementing CoverPositionCallback. It asks the presenter
 * for older articles near the end of the list. It enables pull-to-refresh only while the first row
 * is at or below the top edge. It reads and writes the fragment's package-private fields directly,
 * so coverHolder, the adapter, layoutManager and mSwipeView must be set before scrolling starts.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privibex.app.around.ui.fragment.callback.CoverPositionCallback;

import java.util.Date;

class MyStoryArticleScrollListener extends RecyclerView.OnScrollListener {
  final MyStoryArticleFragment fragment;

  MyStoryArticleScrollListener(MyStoryArticleFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    // Offsets are reported only for vertical movement with a callback parent. Horizontal-only
    // scrolls and other parents skip the offset update and header resize.
    if (fragment.getParentFragment() instanceof CoverPositionCallback && dy != 0) {
      CoverPositionCallback callback = (CoverPositionCallback) fragment.getParentFragment();
      View columnFirstChild = recyclerView.getChildAt(0);
      // Once the cover has scrolled away, report it as fully hidden
      int topY = (columnFirstChild == null) ? 0
          : (columnFirstChild != fragment.coverHolder.itemView
              ? -fragment.coverHolder.itemView.getHeight() : columnFirstChild.getTop());
      // For a 300 px cover whose top is at -120, topY is -120. Once another row is first, topY is
      // -300. An empty list gives 0.
      callback.onTop(topY);

      fragment.updateHeaderHeight();
    }

    // hasMore gates paging, and only downward scrolls (dy > 0) can trigger a request.
    if (fragment.articleAdapter.getCount() > 0 && fragment.hasMore) {
      if (dy > 0) {
        // Despite their names, these fields hold the visible child count, the total item count and
        // the first visible position.
        fragment.pendingScrollCount = fragment.layoutManager.getChildCount();
        fragment.pendingScrollIndex = fragment.layoutManager.getItemCount();
        fragment.pendingScrollTop = fragment.layoutManager.findFirstVisibleItemPosition();

        // Request older articles when close to the end of the list
        if (fragment.pendingScrollTop + fragment.pendingScrollCount >= fragment.pendingScrollIndex - 3) {
          // With first visible 17, 5 visible and 25 total, 22 >= 22, so the creation time of the
          // last loaded article is passed as the cursor.
          Date lastDate =
              fragment.articleAdapter.getItem(fragment.articleAdapter.getCount() - 1).getCreateTime();
          fragment.presenter.getArticles(lastDate);
        }
      }
    }

    // An empty list counts as top 0, which enables refresh. A first row at -40 disables it.
    int topRowVerticalPosition =
        recyclerView.getChildCount() == 0 ? 0
            : recyclerView.getChildAt(0).getTop();
    fragment.mSwipeView.setEnabled(topRowVerticalPosition >= 0);
  }
}
