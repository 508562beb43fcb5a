/*
 * Hands an Integer count result to an ExchangeListener. After a first failure with no response or
 * response code, it asks once more via NavigationRouter.passcount with attempt 1.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.net.ApiResponse;

final class PasscountHandler implements RestHandler.CommonObjectHandler<Integer> {
    final int attempt;
    final ExchangeListener listener;

    PasscountHandler(ExchangeListener listener, int attempt) {
        this.listener = listener;
        this.attempt = attempt;
    }

    @Override
    public void onFailure(int error, ApiResponse response) {
        if (this.attempt < 1) {
            // A missing code means the server did not reply, which triggers the retry. A coded
            // reply is final and is reported.
            if (response == null || response.getCode() == null) {
                NavigationRouter.passcount(1, this.listener);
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
    public void onSuccess(Integer response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    public void onLogout() {
    }
}
