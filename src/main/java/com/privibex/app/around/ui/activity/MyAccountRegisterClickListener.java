/*
 * Opens RegisterEmailActivity from the account screen.
 */
package com.privibex.app.around.ui.activity;

import android.content.Intent;
import android.view.View;

import com.privibex.app.around.AroundApplication;

class MyAccountRegisterClickListener implements View.OnClickListener
{
    final MyAccountActivity activity;

    /**
     * Constructor
     */
    MyAccountRegisterClickListener(MyAccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(AroundApplication.getInstance().getActivity(), RegisterEmailActivity.class);
        // MyAccountRegistrationListener sets pendingRequest to true only when the account is
        // Authenticated, so this extra tells the registration screen whether the email is already
        // authenticated.
        intent.putExtra("authenticated", activity.pendingRequest);
        activity.startActivity(intent);
    }
}
