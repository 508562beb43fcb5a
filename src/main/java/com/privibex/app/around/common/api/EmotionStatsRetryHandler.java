/*
 * Passes an EmotionCountPage for one date and emotion to an optional listener. When a failure has
 * no error code, it repeats the NavigationRouter.statsEmotions request once with the same date and
 * emotion before giving up.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.model.EmotionCountPage;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

import java.util.Calendar;

final class EmotionStatsRetryHandler implements RestHandler.CommonObjectHandler<EmotionCountPage> {
    final ExchangeListener listener;
    final int retries;
    /**
     * Kept only for a retry. The same Calendar object is passed back, so changing it before a
     * failure would change the repeated request.
     */
    final Calendar date;
    /**
     * The emotion id from the original request, reused as is on a retry.
     */
    final int emotion;

    EmotionStatsRetryHandler(ExchangeListener listener, int retries, Calendar date, int emotion) {
        this.listener = listener;
        this.retries = retries;
        this.date = date;
        this.emotion = emotion;
    }

    @Override
    public void onSuccess(EmotionCountPage e) {
        if (listener != null) {
            listener.onSuccess(e);
        }
    }

    @Override
    public void onFailure(int statusCode, ApiResponse errorResponse) {
        // Example: retries 0 and a null errorResponse lead to statsEmotions(date, emotion, 1,
        // listener). A later uncoded failure then falls to the else branch.
        if (retries < 1) {
            // retry once when the failure carries no error code
            if (errorResponse == null || errorResponse.getCode() == null) {
                NavigationRouter.statsEmotions(date, emotion, 1, listener);
            } else {
                if (listener != null) {
                    listener.onFailure(statusCode, errorResponse);
                }
            }
        } else {
            if (listener != null) {
                listener.onFailure(statusCode, errorResponse);
            }
        }
    }

    /**
     * Logout callbacks are not forwarded.
     */
    @Override
    public void onLogout() {
    }
}
