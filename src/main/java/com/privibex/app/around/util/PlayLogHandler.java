package com.privibex.app.around.util;

import app.image.j_2;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.RestHandler;

/**
 * Only logs the outcome. A failed play-log batch is not re-queued.
 */
class PlayLogHandler implements RestHandler.CommonResultHandler {
    final Analytics2.PlayLogger playLogger;

    PlayLogHandler(Analytics2.PlayLogger playLogger) {
        this.playLogger = playLogger;
    }

    @Override
    public void onSuccess(String jsonResult) {
        j_2.d("onSuccess playLogs ");
    }

    @Override
    public void onFailure(int statusCode, ApiResponse response) {
        j_2.d("onFailure !!! playLogs - httpStatus = " + statusCode + ", response = " + response);
    }

    @Override
    public void onLogout() {

    }
}
