/*
 * Reacts to the outcome of an exchange request for the e-mail login flow, reaching the activity
 * through owner.emailLogin.activity; both failure and success end in the same logout call, so the
 * response content is not used.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;

class ExchangeCallback implements ExchangeListener {
    final EmailLoginDismissListener owner;

    ExchangeCallback(EmailLoginDismissListener _owner) {
        this.owner = _owner;
    }

    @Override
    public void onFailure(int statusCode, ApiResponse res) {
        this.owner.emailLogin.activity.logout();
    }

    @Override
    public void onSuccess(Object response) {
        this.owner.emailLogin.activity.logout();
    }
}
