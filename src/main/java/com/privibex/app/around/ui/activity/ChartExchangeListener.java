/*
 * Handles the reply to a request started from ChartActivity. Both outcomes hide the activity's
 * emotion progress view. A failure goes to AppUtils.onFailure with the server-error string as
 * fallback text. A successful EmotionCountPage is shown and then cached in the activity.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.EmotionCountPage;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.util.app.AppUtils;

class ChartExchangeListener implements ExchangeListener {
    final ChartActivity activity;

    ChartExchangeListener(ChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int ccode, ApiResponse response) {
        activity.emotionProgress.setVisibility(View.INVISIBLE);
        AppUtils.onFailure(response, AroundApplication.getInstance().getActivity().getString(R.string.invalid_internal_server_error));
    }

    @Override
    public void onSuccess(Object o) {
        activity.emotionProgress.setVisibility(View.INVISIBLE);
        // Replies of any other type only hide the progress view; nothing is shown or cached.
        if (o instanceof EmotionCountPage) {
            EmotionCountPage entry = (EmotionCountPage)o;
            activity.showEmotions(entry.getItems());
            // The cache key is currentWeek in milliseconds as read when the reply arrives, so the
            // items are filed under the week current at that moment.
            activity.emotionCache.put(activity.currentWeek.getTimeInMillis(), entry.getItems());
        }
    }
}
