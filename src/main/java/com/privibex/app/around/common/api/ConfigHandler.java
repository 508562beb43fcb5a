/*
 * Reports the outcome of the app configuration request to an ExchangeListener. Each failure is
 * first logged through AppLog.debug, and only then does the handler decide what to do with it. A
 * failure at attempt 0 with no response or no code is retried once via NavigationRouter.config
 * with attempt 1. All other failures reach the listener.
 */
package com.privibex.app.around.common.api;

import app.image.AppLog;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.model.AppConfig;
import com.privibex.app.around.net.ApiResponse;

final class ConfigHandler implements RestHandler.CommonObjectHandler<AppConfig> {
    final int attempt;
    final ExchangeListener listener;

    ConfigHandler(ExchangeListener listener, int attempt) {
        this.listener = listener;
        this.attempt = attempt;
    }

    @Override
    public void onFailure(int error, ApiResponse response) {
        // The log line always carries the error code. It adds the server message only when one
        // exists, so a null response logs just the code part.
        String message = "config onFailure !!! - CODE: " + String.valueOf(error);
        if (response != null && response.getMessage() != null) {
            message = message + ", MESSAGE: " + response.getMessage();
        }
        AppLog.debug(message);
        if (this.attempt >= 1) {
            if (this.listener != null) {
                this.listener.onFailure(error, response);
            }
        } else if (response == null || response.getCode() == null) {
            NavigationRouter.config(1, this.listener);
        } else if (this.listener != null) {
            this.listener.onFailure(error, response);
        }
    }

    @Override
    public void onSuccess(AppConfig config) {
        if (this.listener != null) {
            this.listener.onSuccess(config);
        }
    }

    @Override
    public void onLogout() {
    }
}
