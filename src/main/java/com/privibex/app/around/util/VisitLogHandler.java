/*
 * Receives the result of the asynchronous POST made by VisitLogger.flush and only writes a debug
 * log, on both success and failure. Failed batches are not resent, and the stored visitLogger is
 * never read here.
 */
package com.privibex.app.around.util;

import app.image.AppLog;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.RestHandler;

class VisitLogHandler implements RestHandler.CommonResultHandler {
    final Analytics2.VisitLogger visitLogger;

    VisitLogHandler(Analytics2.VisitLogger logger) {
        visitLogger = logger;
    }

    @Override
    public void onSuccess(String jsonResult) {
        AppLog.d("onSuccess visitLogs ");
    }

    @Override
    public void onFailure(int statusCode, ApiResponse response) {
        AppLog.d("onFailure !!! visitLogs - httpStatus = " + statusCode + ", response = " + response);
    }

    @Override
    public void onLogout() {

    }
}
