/*
 * Passes the untyped popular-hashtags result for a date to an optional listener. When a failure
 * has no error code, it repeats NavigationRouter.statsHashtagsPopular once with the same date.
 * Coded failures, or a failure on the repeat, go to the listener.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

import java.util.Calendar;

final class PopularHashtagsRetryHandler implements RestHandler.ObjectHandler {
    final ExchangeListener listener;
    final int retries;
    /**
     * The date of the original request, kept for the retry. The same Calendar object is passed
     * back rather than a copy.
     */
    final Calendar date;

    PopularHashtagsRetryHandler(ExchangeListener listener, int retries, Calendar date) {
        this.listener = listener;
        this.retries = retries;
        this.date = date;
    }

    @Override
    public void onSuccess(Object e) {
        if (listener != null) {
            listener.onSuccess(e);
        }
    }

    @Override
    public void onFailure(int statusCode, ApiResponse errorResponse) {
        // Example: retries 0 and a null errorResponse lead to statsHashtagsPopular(date, 1,
        // listener). That handler has retries 1, so it reports any failure.
        if (retries < 1) {
            // retry once when the failure carries no error code
            if (errorResponse == null || errorResponse.getCode() == null) {
                NavigationRouter.statsHashtagsPopular(date, 1, listener);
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
     * Logout callbacks are dropped.
     */
    @Override
    public void onLogout() {
    }
}
