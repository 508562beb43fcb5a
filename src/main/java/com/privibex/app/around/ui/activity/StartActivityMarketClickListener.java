/*
 * Dialog button that closes the dialog, opens this app's store page through a market URI, and then
 * finishes the start activity.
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

class StartActivityMarketClickListener implements View.OnClickListener
{
    final StartActivity activity;
    final MessageDialog dialog;

    /**
     * Constructor
     */
    StartActivityMarketClickListener(StartActivity activity, MessageDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        final String appPackageName = activity.getPackageName();
        // The store id comes from the version link in the client metadata and falls back to this
        // app's package name when that link is null.
        final String link = AroundApplication.clientMeta().getVersion().getLink() != null ? AroundApplication.clientMeta().getVersion().getLink() : appPackageName;
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + link));
        try
        {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e)
        {
            ToastUtil.show(R.string.invalid_go_to_market_message);
        }
        activity.finish();
    }
}
