/*
 * Forwards the String result of an analytics report to an ExchangeListener. The timestamp is kept
 * for a possible retry. A first attempt that fails with no response or response code is re-sent
 * through Analytics.report with the same timestamp and attempt 1.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.net.ApiResponse;

final class ReportHandler implements RestHandler.CommonResultHandler {
    final int attempt;
    final ExchangeListener listener;
    final long timestamp;

    ReportHandler(ExchangeListener listener, int attempt, long timestamp) {
        this.listener = listener;
        this.attempt = attempt;
        this.timestamp = timestamp;
    }

    @Override
    public void onFailure(int error, ApiResponse response) {
        // At attempt 1 or more this block is skipped and the failure is always reported, so
        // retries from this class stop there.
        if (this.attempt < 1) {
            if (response == null || response.getCode() == null) {
                Analytics.report(this.timestamp, 1, this.listener);
                return;
            }
            if (this.listener != null) {
                this.listener.onFailure(error, response);
                return;
            }
            return;
        }
        if (this.listener != null) {
            this.listener.onFailure(error, response);
        }
    }

    @Override
    public void onSuccess(String response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    public void onLogout() {
    }
}
