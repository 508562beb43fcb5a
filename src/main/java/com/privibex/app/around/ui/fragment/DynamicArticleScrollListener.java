package com.privibex.app.around.ui.fragment;

import android.support.v7.widget.RecyclerView;

class DynamicArticleScrollListener extends RecyclerView.OnScrollListener {
  final DynamicArticleListFragment fragment;

  DynamicArticleScrollListener(DynamicArticleListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    // Skipped while the adapter is empty, so an empty list never schedules a load.
    if(fragment.articleAdapter.getCount() > 0){
    fragment.itemCount = fragment.layoutManager.getChildCount();
    fragment.lastPosition = fragment.layoutManager.getItemCount();
    fragment.scrollState = fragment.layoutManager.findFirstVisibleItemPosition();
    // Load more once the end of the list is within three items
    if(fragment.scrollState +fragment.itemCount >= fragment.lastPosition - 3){
      // Example: first visible 10, 5 children, 18 items gives 10 + 5 >= 15, so this fires. It
      // fires again on every scroll event while the condition holds.
      fragment.scheduleClickEnable();
    }}
    // An empty RecyclerView counts as top 0, which keeps pull-to-refresh enabled.
    int topRowVerticalPosition = recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
    // Pull-to-refresh only while the topmost child is not scrolled past the top
    if(fragment.mSwipeView !=null){
    fragment.mSwipeView.setEnabled(topRowVerticalPosition >= 0);}
  }
}
