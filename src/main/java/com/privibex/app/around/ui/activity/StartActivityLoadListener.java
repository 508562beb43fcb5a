/*
 * Handles the exchange result the same way as StartActivityExchangeListener2. On success it opens
 * MainActivity with the deep-link URL, or else the push payload, and then finishes the start
 * screen; on failure it does nothing.
 */
package com.privibex.app.around.ui.activity;

import android.content.Intent;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.model.Push;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;

class StartActivityLoadListener implements ExchangeListener
{
    final StartActivity activity;

    /**
     * Constructor
     */
    StartActivityLoadListener(StartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure(int id, ApiResponse response)
    {
    }

    @Override
    public void onSuccess(Object post)
    {
        Intent intent = new Intent(AroundApplication.getInstance().getActivity(), MainActivity.class);
        // These flags reuse an existing MainActivity and clear anything above it, instead of
        // stacking a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (activity.aroundUrl != null)
            intent.putExtra("aroundUrl", activity.aroundUrl);
        else if (activity.notificationPayload != null)
        {
            intent.putExtra(Push.BUNDLE_KEY, activity.notificationPayload);
        }
        activity.startActivity(intent);
        // Finishing removes the start screen, so pressing back from MainActivity does not return
        // to it.
        activity.finish();
    }

}
