/*
 * Receives the outcome of a request started by StartActivity. On success it opens MainActivity and
 * finishes the start screen; failures are ignored and leave it as is.
 */
package com.privibex.app.around.ui.activity;

import android.content.Intent;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.model.Push;
import com.privibex.app.around.net.ApiResponse;

class StartExchangeListener
implements ExchangeListener
{
    final StartActivity activity;

    StartExchangeListener(final StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final int n, final ApiResponse apiResponse) {
    }

    @Override
    public void onSuccess(final Object o) {
        final Intent intent = new Intent(activity, MainActivity.class);
        // aroundUrl takes precedence, so the notification payload is forwarded under
        // Push.BUNDLE_KEY only when no URL is set.
        if (activity.aroundUrl != null) {
            intent.putExtra("aroundUrl", activity.aroundUrl);
        }
        else if (activity.notificationPayload != null) {
            intent.putExtra(Push.BUNDLE_KEY, activity.notificationPayload);
        }
        // CLEAR_TOP with SINGLE_TOP removes activities above an existing MainActivity and reuses
        // it instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
