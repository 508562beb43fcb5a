/*
 * Receives the result of the asynchronous POST made by ArticleDurationLog.flush and only writes a
 * debug log, on both success and failure. A failed record is not resent, and the stored
 * durationLog is never read here.
 */
package com.privibex.app.around.util;

import app.image.AppLog;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.RestHandler;

class WriteLogHandler implements RestHandler.CommonResultHandler {
    final Analytics2.ArticleDurationLog durationLog;

    WriteLogHandler(Analytics2.ArticleDurationLog durationLog) {
        this.durationLog = durationLog;
    }

    @Override
    public void onSuccess(String jsonResult) {
        AppLog.d("onSuccess writeLog ");
    }

    @Override
    public void onFailure(int statusCode, ApiResponse response) {
        AppLog.d("onFailure !!! writeLog - httpStatus = " + statusCode + ", response = " + response);
    }

    @Override
    public void onLogout() {

    }
}
