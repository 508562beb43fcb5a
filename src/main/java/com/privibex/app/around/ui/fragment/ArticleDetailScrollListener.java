/*
 * Pages in more suggested articles as the detail list is scrolled down. It checks how close the
 * visible window is to the end of the list and asks the fragment's presenter to load more.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ArticleDetailScrollListener
extends RecyclerView.OnScrollListener {
    final ArticleDetailFragment fragment;

    ArticleDetailScrollListener(ArticleDetailFragment articleDetailFragment) {
        this.fragment = articleDetailFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward or horizontal-only scrolls (dy <= 0) never trigger a load.
        if (dy > 0) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            int childCount = linearLayoutManager.getChildCount();
            // Example: 20 items, first visible at 12 with 6 children gives 12 + 6 = 18 >= 20 - 2,
            // so a load is requested.
            int itemCount = linearLayoutManager.getItemCount();
            // Load more suggestions when scrolling down near the end of the list
            if (linearLayoutManager.findFirstVisibleItemPosition() + childCount >= itemCount - 2) {
                this.fragment.presenter.loadSuggestedArticles();
            }
        }
    }
}
