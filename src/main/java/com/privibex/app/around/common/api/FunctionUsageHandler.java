/*
 * Handler that accepts every outcome of the usage report and does nothing with it, so a failed
 * report stays silent.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.net.ApiResponse;

/**
 * Analytics.functionUsage takes no listener, so every outcome is dropped here.
 */
final class FunctionUsageHandler implements RestHandler.ObjectHandler {

    /**
     * Holds no state, so one instance could serve every call.
     */
    FunctionUsageHandler() {
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(int statusCode, ApiResponse response) {
    }

    @Override
    public void onLogout() {
    }
}
