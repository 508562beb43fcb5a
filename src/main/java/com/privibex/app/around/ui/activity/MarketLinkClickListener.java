/*
 * Click handler on a start-screen dialog that closes the dialog, tries to open a store page, and
 * then finishes the start activity whether or not the store page opened.
 */
package com.privibex.app.around.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.util.ToastUtil;

class MarketLinkClickListener implements View.OnClickListener {
    final StartActivity activity;
    final MessageDialog dialog;

    MarketLinkClickListener(final StartActivity activity, final MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        String appName = activity.getPackageName();
        appName = AroundApplication.clientMeta().getVersion().getLink() != null
                ? AroundApplication.clientMeta().getVersion().getLink() : appName;
        final Intent startMarket = new Intent(Intent.ACTION_VIEW);
        startMarket.setData(Uri.parse("market://details?id=" + appName));
        try {
            activity.startActivity(startMarket);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(R.string.invalid_go_to_market_message);
        }
        activity.finish();
    }
}
