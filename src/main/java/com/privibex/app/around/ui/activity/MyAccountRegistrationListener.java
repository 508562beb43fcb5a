/*
 * Receives the result of the account lookup for the my-account screen. Both callbacks first
 * dismiss the progress dialog. On failure, the listener reports the error and closes the screen.
 * On success, it reads the AccountInfo registration state and sets the email label, its
 * description, the visibility of the account management area, and the pendingRequest flag that
 * MyAccountRegisterClickListener later passes on.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import com.privibex.app.around.R;
import com.privibex.app.around.model.AccountInfo;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.util.app.AppUtils;

class MyAccountRegistrationListener implements ExchangeListener
{
    final MyAccountActivity activity;

    /**
     * Constructor
     */
    MyAccountRegistrationListener(MyAccountActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 내 계정 조회 실패
     */
    @Override
    public void onFailure(int id, ApiResponse response)
    {
        if(activity.progressDialog != null){
            activity.progressDialog.dismiss();
        }
        // The server-error string is the fallback text given to AppUtils.onFailure, and the screen
        // closes on every failure once the error is reported.
        AppUtils.onFailure(response, activity.getString(R.string.invalid_internal_server_error));
        activity.finish();
    }

    /**
     * 내 계정 조회 성공
     */
    @Override
    public void onSuccess(Object post)
    {
        if(activity.progressDialog != null){
            activity.progressDialog.dismiss();
        }
        // A null result, or a result of another type, changes nothing on screen.
        if (post == null)
        {
            return;
        }
        if (post instanceof AccountInfo)
        {
            AccountInfo accountInfo = (AccountInfo) post;
            // A missing state also leaves the views unchanged.
            if (accountInfo.getRegistrationState() == null)
            {
                return;
            }

            switch (accountInfo.getRegistrationState())
            {
                // Unregistered and Requested differ only in the status text; both keep the
                // management area visible and clear the flag.
                case Unregistered:
                    activity.pendingRequest = false;
                    activity.emailStateView.setText(R.string.registration);
                    activity.emailStateDescView.setText(R.string.email_desc);
                    activity.accountManagementView.setVisibility(View.VISIBLE);
                    break;
                case Requested:
                    activity.pendingRequest = false;
                    activity.emailStateView.setText(R.string.requested);
                    activity.emailStateDescView.setText(R.string.email_desc);
                    activity.accountManagementView.setVisibility(View.VISIBLE);
                    break;
                case Authenticated:
                    activity.pendingRequest = true;
                    // Without an email, the status view keeps whatever text it already had.
                    if (accountInfo.getEmail() != null)
                    {
                        activity.emailStateView.setText(accountInfo.getEmail());
                    }
                    activity.emailStateDescView.setText(R.string.email_authenticated_desc);
                    activity.accountManagementView.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
