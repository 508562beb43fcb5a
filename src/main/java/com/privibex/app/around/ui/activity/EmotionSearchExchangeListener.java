/*
 * Handles a page of emotion search results loaded after the first. It clears the loading flag and
 * appends results only if their keyword still matches the current one, then refreshes the footer.
 * The footer's search indicator is hidden whether the request succeeded, failed or was stale.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import com.privibex.app.around.model.EmotionSearchResult;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;

import java.util.ArrayList;

class EmotionSearchExchangeListener implements ExchangeListener {
    private final EmotionSearchActivity activity;

    EmotionSearchExchangeListener(EmotionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        activity.loading = false;

        EmotionSearchResult result = (EmotionSearchResult) response;
        if (activity.keyword != null && activity.keyword.equals(result.getKeyword())) {
            activity.hasMore = result.getHasMore();

            ArrayList items = activity.filterByVersion(result.getItems());
            activity.adapter.addItems(items);

            activity.updateFooter();

            // Paging continues while the server reports more and fewer than 10 items are shown;
            // for example, 4 items with hasMore true triggers another load right away.
            if (activity.hasMore && activity.adapter.getCount() < 10) {
                activity.loadMore();
            }
        }
        activity.footerHolder.searchView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, ApiResponse response) {
        activity.footerHolder.searchView.setVisibility(View.GONE);
        activity.loading = false;
    }
}
