/*
 * Handles the server reply to a PIN set request for PinLockManager. A failure passes the response
 * and the internal server error string to AppUtils.onFailure; a User reply stores the entered PIN
 * on the current user, turns the lock on, refreshes SettingsActivity if it is current and
 * dismisses the manager's dialog.
 */
package com.privibex.app.around.ui.widget;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.User;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.ui.activity.SettingsActivity;
import com.privibex.app.around.util.app.AppUtils;

class PinSetListener implements ExchangeListener {

    final PinLockManager outer;

    PinSetListener(PinLockManager outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(int code, ApiResponse response) {
        AppUtils.onFailure(response, AroundApplication.getInstance().getActivity().getString(R.string.invalid_internal_server_error));
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof User) {
            // Reads outer.input when the reply arrives, so the manager must still hold the entered
            // PIN at that time.
            AroundApplication.user().setPin(outer.input);
            AroundApplication.user().setPinLock(true);
            if (AroundApplication.getInstance().getActivity() instanceof SettingsActivity) {
                ((SettingsActivity) AroundApplication.getInstance().getActivity()).update();
            }
            // The manager's dialog can be null here, so it is checked before dismissing.
            if (outer.dialog != null) {
                outer.dialog.dismiss();
            }
        }
    }
}
