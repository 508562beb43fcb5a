/*
 * Receives the result of the asynchronous POST made by PlayLogger.flush and only writes a debug
 * log, on both success and failure. Failed batches are not resent, and the stored playLogger is
 * never read here.
 */
package com.privibex.app.around.util;

import app.image.AppLog;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.RestHandler;

class PlayLogHandler implements RestHandler.CommonResultHandler {
    final Analytics2.PlayLogger playLogger;

    PlayLogHandler(Analytics2.PlayLogger playLogger) {
        this.playLogger = playLogger;
    }

    @Override
    public void onSuccess(String jsonResult) {
        AppLog.d("onSuccess playLogs ");
    }

    @Override
    public void onFailure(int statusCode, ApiResponse response) {
        AppLog.d("onFailure !!! playLogs - httpStatus = " + statusCode + ", response = " + response);
    }

    @Override
    public void onLogout() {

    }
}
