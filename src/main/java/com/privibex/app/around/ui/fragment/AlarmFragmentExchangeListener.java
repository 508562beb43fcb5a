/*
 * Handles the result of a request made from AlarmFragment while a MessageDialog is open. Both
 * outcomes dismiss the dialog first. A failure then reports the error, and a success empties the
 * fragment's alarm list.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.R;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.util.app.AppUtils;

class AlarmFragmentExchangeListener implements ExchangeListener {
    final AlarmFragment fragment;
    final MessageDialog dialog;

    AlarmFragmentExchangeListener(AlarmFragment fragment, MessageDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int httpCode, ApiResponse error) {
        dialog.dismiss();
        // httpCode is not used here. The error and the fragment's invalid_internal_server_error
        // string go to AppUtils.onFailure.
        AppUtils.onFailure(error, fragment.getString(R.string.invalid_internal_server_error));
    }

    @Override
    public void onSuccess(Object data) {
        dialog.dismiss();
        // The data argument is ignored. Success clears the adapter, forgets latestNotification and
        // shows the empty view.
        fragment.adapter.clear();
        fragment.latestNotification = null;
        fragment.mEmptyView.setVisibility(View.VISIBLE);
    }
}
