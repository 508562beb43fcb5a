/*
 * Handles the server reply to a PIN unlock request: a failure goes to AppUtils.onFailure with the
 * internal server error string, and a User reply turns the current user's lock off and shows the
 * reply's message through the manager when it has one.
 */
package com.privibex.app.around.ui.widget;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.User;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.util.app.AppUtils;

class PinUnlockListener implements ExchangeListener {

    final PinLockManager outer;

    PinUnlockListener(PinLockManager outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(int code, ApiResponse response) {
        AppUtils.onFailure(response, AroundApplication.getInstance().getActivity().getString(R.string.invalid_internal_server_error));
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof User) {
            // Unlike clearing, the stored PIN is kept and no dialog is dismissed here.
            AroundApplication.user().setPinLock(false);
            User user = (User) o;
            // A null or empty message shows nothing.
            if (user.getMessage() != null && !user.getMessage().isEmpty()) {
                outer.showMessage(user.getMessage());
            }
        }
    }
}
