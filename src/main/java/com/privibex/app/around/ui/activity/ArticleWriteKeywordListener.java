/*
 * Applies hashtag suggestions from a keyword search to the article screen. A reply is used only if
 * its keyword still equals the activity's current hashtag, so answers to older queries are
 * dropped. A non-empty list is shown and scrolled to its first row, and an empty one clears the
 * adapter. Failures are ignored.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import com.privibex.app.around.model.HashtagSearchResult;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;

class ArticleWriteKeywordListener implements ExchangeListener {
    private final ArticleWriteActivity activity;

    ArticleWriteKeywordListener(ArticleWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        HashtagSearchResult result = (HashtagSearchResult) response;

        if (activity.hashtag != null && activity.hashtag.equals(result.getKeyword())) {
            if (result.getHashtags().size() > 0) {
                activity.hashtagLayout.setVisibility(View.VISIBLE);
                activity.hashtagAdapter.setItems(activity.hashtag, result.getHashtags());
                activity.hashtagList.setSelection(0);
            }
            else {
                activity.hashtagAdapter.clear();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, ApiResponse response) {

    }
}
