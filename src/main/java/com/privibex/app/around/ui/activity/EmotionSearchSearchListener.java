/*
 * Handles the first page of an emotion search. A result whose keyword still matches the current
 * one updates the paging and addible state and is cached per keyword as a version-filtered
 * SearchResult. It then refreshes the list. A failure refreshes the list with null.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.model.EmotionSearchResult;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;

class EmotionSearchSearchListener implements ExchangeListener {
    private final EmotionSearchActivity activity;

    EmotionSearchSearchListener(EmotionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        EmotionSearchResult result = (EmotionSearchResult) response;

        if (activity.keyword != null && activity.keyword.equals(result.getKeyword())) {
            activity.hasMore = result.getHasMore();
            activity.addible = result.getAddible();
            activity.unavailableReason = result.getUnavailableReason();

            // SearchResult is an inner class, so it has to be created through the activity
            // instance.
            EmotionSearchActivity.SearchResult searchResult = activity.new SearchResult();
            searchResult.items = activity.filterByVersion(result.getItems());
            searchResult.hasMore = activity.hasMore;
            searchResult.addible = activity.addible;
            searchResult.unavailableReason = activity.unavailableReason;
            // Cached under the keyword checked above, so a later search for the same keyword can
            // find this state.
            activity.resultCache.put(activity.keyword, searchResult);

            activity.refreshItems(result.getItems());

            // This uses the same threshold as later pages: with more results available and fewer
            // than 10 items shown, the next page is requested at once.
            if (activity.hasMore && activity.adapter.getCount() < 10) {
                activity.loadMore();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, ApiResponse response) {
        activity.refreshItems(null);
    }
}
