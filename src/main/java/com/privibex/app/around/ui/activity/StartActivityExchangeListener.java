/*
 * Sends both outcomes of an exchange to StartActivity.retryClientMeta, ignoring the result code,
 * error response and data, so success and failure take the same path.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;

class StartActivityExchangeListener implements ExchangeListener
{
    final StartActivity activity;

    StartActivityExchangeListener(StartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure(int result, ApiResponse errorResponse)
    {
        activity.retryClientMeta();
    }

    @Override
    public void onSuccess(Object data)
    {
        activity.retryClientMeta();
    }
}
