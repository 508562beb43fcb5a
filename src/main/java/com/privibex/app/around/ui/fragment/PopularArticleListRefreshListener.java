/*
 * On a swipe-to-refresh gesture, posts the fragment's refreshRunnable to its handler rather than
 * running it at once, so the refresh runs on that handler's thread in a later message.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class PopularArticleListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final  PopularArticleListFragment fragment;

    PopularArticleListRefreshListener(PopularArticleListFragment aroundHomeHorizontalFragment) {
        this.fragment = aroundHomeHorizontalFragment;
    }

    @Override
    public void onRefresh() {
      fragment.handler.post(fragment.refreshRunnable);
    }
  }
