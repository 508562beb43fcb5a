/*
 * Forwards the result of an emoticons request to an ExchangeListener. When the first try fails
 * with no response or no response code, it repeats the request once via
 * NavigationRouter.emotionEmoticons with attempt 1.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.net.ApiResponse;

final class EmoticonsHandler implements RestHandler.ObjectHandler {
    final int attempt;
    final ExchangeListener listener;

    EmoticonsHandler(ExchangeListener listener, int attempt) {
        this.listener = listener;
        this.attempt = attempt;
    }

    @Override
    public void onFailure(int error, ApiResponse response) {
        if (this.attempt < 1) {
            // A null code means the server did not reply, so a retry may help. A coded reply is
            // final and goes to the listener.
            if (response == null || response.getCode() == null) {
                NavigationRouter.emotionEmoticons(1, this.listener);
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
    public void onSuccess(Object response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    public void onLogout() {
    }
}
