/*
 * Result callback for a cherry gift exchange. On failure it closes the message dialog it was given
 * and reports the error with a default server error text; on success it closes both dialogs,
 * stores the returned balance, shows a completion toast and logs an analytics event.
 */
package com.privibex.app.around.ui.fragment;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.ShareTarget;

class GiftCherryExchangeListener implements ExchangeListener {
    final GiftCherryClickListener outer;
    final MessageDialog listenerDialog;

    GiftCherryExchangeListener(GiftCherryClickListener outer, MessageDialog listenerDialog) {
        this.outer = outer;
        this.listenerDialog = listenerDialog;
    }

    @Override
    public void onFailure(int statusCode, ApiResponse response) {
        listenerDialog.dismiss();
        AppUtils.onFailure(response, outer.aroundFragment.getString(R.string.invalid_internal_server_error));
    }

    @Override
    public void onSuccess(Object result) {
        // The gift dialog may already be gone, so it is closed only when present.
        if (outer.aroundFragment.giftDialog != null) {
            outer.aroundFragment.giftDialog.dismiss();
        }
        listenerDialog.dismiss();
        // The balance is updated only for a Long result; any other result still shows the success
        // toast.
        if (result instanceof Long) {
            long empathyPoint = (Long) result;
            AroundApplication.user().setEmpathyPoint(empathyPoint);
        }
        ToastUtil.show(R.string.complete_gift_cherry);
        Analytics.sendGaEvent("\ubc84\ucc0c \uc120\ubb3c\ud558\uae30", "click", ShareTarget.GIFT_AROUND.name());
    }
}
