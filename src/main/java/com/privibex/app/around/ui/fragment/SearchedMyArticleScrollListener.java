/*
 * Pages SearchedMyArticleFragment's list by asking the presenter for articles after the last
 * loaded id when a downward scroll nears the end. It enables swipe refresh only while the first
 * row is at the top.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v7.widget.RecyclerView;

class SearchedMyArticleScrollListener extends RecyclerView.OnScrollListener {
  final SearchedMyArticleFragment fragment;

  SearchedMyArticleScrollListener(SearchedMyArticleFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    if (fragment.adapter.getCount() > 0 && fragment.hasMore) {
      if (dy > 0) {
        // Despite their names, pageCount, totalCount and pageNumber hold the visible child count,
        // the total item count and the first visible position.
        fragment.pageCount = fragment.layoutManager.getChildCount();
        fragment.totalCount = fragment.layoutManager.getItemCount();
        fragment.pageNumber = fragment.layoutManager.findFirstVisibleItemPosition();

        // Request the next page when close to the end of the list
        if (fragment.pageNumber + fragment.pageCount >= fragment.totalCount - 3) {
          // With first visible 8, 4 visible and 15 total, 12 >= 12, which requests articles after
          // the last item's id.
          Long lastId = fragment.adapter.getItem(fragment.adapter.getCount() - 1).getId();
          fragment.presenter.getArticles(lastId);
        }
      }
    }

    // An empty list counts as top 0, enabling refresh. A first row at -40 disables it.
    int topRowVerticalPosition =
        recyclerView.getChildCount() == 0 ? 0
            : recyclerView.getChildAt(0).getTop();
    fragment.mSwipeView.setEnabled(topRowVerticalPosition >= 0);
  }
}
