/*
 * Passes a single Invitation result to an optional listener. When a failure has no error code, it
 * calls NavigationRouter.invitation once more with retries 1, and the outcome of that second call
 * is reported.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.model.Invitation;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

final class InvitationRetryObjectHandler implements RestHandler.CommonObjectHandler<Invitation> {
    final ExchangeListener listener;
    /**
     * Counts tries. Only a value below 1 permits the repeat, so the repeated request, created with
     * 1, never retries again.
     */
    final int retries;

    InvitationRetryObjectHandler(ExchangeListener listener, int retries) {
        this.listener = listener;
        this.retries = retries;
    }

    @Override
    public void onSuccess(Invitation e) {
        if (listener != null) {
            listener.onSuccess(e);
        }
    }

    @Override
    public void onFailure(int statusCode, ApiResponse errorResponse) {
        // Example: the first attempt fails with an ApiResponse whose code is null, so the request
        // is resent. If it fails a second time, the listener receives that status and response.
        if (retries < 1) {
            // retry once when the failure carries no error code
            if (errorResponse == null || errorResponse.getCode() == null) {
                NavigationRouter.invitation(1, listener);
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
     * Logout callbacks are ignored and the listener is not told.
     */
    @Override
    public void onLogout() {
    }
}
