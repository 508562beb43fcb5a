/*
 * Handles the server reply to a PIN clear request for PinLockManager. A failure passes the
 * response and the internal server error string to AppUtils.onFailure; a User reply removes the
 * current user's PIN, turns the lock off, refreshes SettingsActivity if it is the current activity
 * and dismisses the manager's dialog.
 */
package com.privibex.app.around.ui.widget;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.User;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.ui.activity.SettingsActivity;
import com.privibex.app.around.util.app.AppUtils;

class PinClearListener implements ExchangeListener {

    final PinLockManager outer;

    PinClearListener(PinLockManager outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(int code, ApiResponse response) {
        AppUtils.onFailure(response, AroundApplication.getInstance().getActivity().getString(R.string.invalid_internal_server_error));
    }

    @Override
    public void onSuccess(Object o) {
        // Any non-User result is ignored, leaving the user, the settings screen and the dialog
        // unchanged.
        if (o instanceof User) {
            AroundApplication.user().setPin(null);
            AroundApplication.user().setPinLock(false);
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
