/*
 * Click handler in settings whose only action is to make the shared PinLockManager show its PIN
 * lock dialog through forceShowPinLockDialog.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import com.privibex.app.around.ui.widget.PinLockManager;

class SettingsPinLockClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsPinLockClickListener(SettingsActivity activity) {
            this.activity = activity;
    }

    @Override
    public void onClick(View v) {
            PinLockManager.INSTANCE.forceShowPinLockDialog();
    }
}
