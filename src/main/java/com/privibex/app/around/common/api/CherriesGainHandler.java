/*
 * Receives the WeeklyCount of the cherries-gain statistics call and passes it to the listener. On
 * a failure it may call NavigationRouter.statsCherriesGain again with the same date and this
 * handler's listener.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.model.WeeklyCount;
import com.privibex.app.around.net.ApiResponse;

import java.util.Calendar;

/**
 * Handler for NavigationRouter.statsCherriesGain. It keeps the date for the single repeat.
 */
final class CherriesGainHandler implements RestHandler.CommonObjectHandler<WeeklyCount> {
    final ExchangeListener listener;
    /**
     * 0 on the first attempt and 1 on the repeat; only values below 1 allow another call.
     */
    final int retries;
    /**
     * The Calendar is kept by reference, so the repeat sends whatever date it holds when the
     * failure arrives.
     */
    final Calendar date;

    CherriesGainHandler(ExchangeListener listener, int retries, Calendar date) {
        this.listener = listener;
        this.retries = retries;
        this.date = date;
    }

    @Override
    public void onSuccess(WeeklyCount result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(int statusCode, ApiResponse errorResponse) {
        // The first attempt (retries below 1) is repeated once when the failure carries no error
        // code. The repeat passes 1, so a second failure reaches the listener.
        if (retries < 1 && (errorResponse == null || errorResponse.getCode() == null)) {
            NavigationRouter.statsCherriesGain(date, 1, listener);
        } else if (listener != null) {
            listener.onFailure(statusCode, errorResponse);
        }
    }

    @Override
    public void onLogout() {
    }
}
