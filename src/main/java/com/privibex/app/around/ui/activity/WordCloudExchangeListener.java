/*
 * Network result handler for the chart screen's hashtag cloud. On failure it hides the progress
 * indicator and reports the error, with a server-error message as the fallback. On success it
 * turns up to the first 50 scored hashtags into words and adds each one to the cloud. It then
 * caches the word list under the current week's time in milliseconds and animates the cloud.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import com.privibex.app.around.R;
import com.privibex.app.around.model.HashtagInfo2;
import com.privibex.app.around.model.PagedList;
import com.privibex.app.around.model.ScoredItem;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.lib.widget.wordcloud.Word;

import java.util.ArrayList;

/**
 * @see ChartActivity
 */
class WordCloudExchangeListener implements ExchangeListener {
    final ChartActivity activity;

    WordCloudExchangeListener(final ChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final int requestId, final ApiResponse response) {
        activity.hashtagProgress.setVisibility(View.INVISIBLE);
        AppUtils.onFailure(response, activity.getString(R.string.invalid_internal_server_error));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(final Object result) {
        // The result must be a PagedList of scored HashtagInfo2; any other type throws
        // ClassCastException here.
        final PagedList<ScoredItem<HashtagInfo2>> page = (PagedList<ScoredItem<HashtagInfo2>>) result;
        final ArrayList<ScoredItem<HashtagInfo2>> list = page.getItems();
        final ArrayList<Word> wordList = new ArrayList<>();
        if (list != null) {
            int count = 0;
            for (ScoredItem<HashtagInfo2> item : list) {
                final Word word = new Word();
                word.setName(item.getItem().tag);
                // The score is converted with intValue, and the original hashtag object is kept in
                // extension so later code can get back to it.
                word.setScore(item.getValue().intValue());
                word.extension = item.getItem();
                wordList.add(word);
                activity.hashtagCloud.addWord(word);
                count++;
                // The check comes after the add, so exactly 50 words are kept when the list holds
                // 50 or more.
                if (count >= 50) {
                    break;
                }
            }
            // A word list is cached only when the item list was not null; with a null list nothing
            // is cached, but the cloud is still animated.
            activity.hashtagCache.put(activity.currentWeek.getTimeInMillis(), wordList);
        }
        activity.animateCloud();
    }
}
