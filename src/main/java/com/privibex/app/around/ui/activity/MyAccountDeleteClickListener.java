/*
 * Opens DeleteAccountActivity when its view is clicked.
 */
package com.privibex.app.around.ui.activity;

import android.content.Intent;
import android.view.View;

import com.privibex.app.around.AroundApplication;

class MyAccountDeleteClickListener implements View.OnClickListener
{
    final MyAccountActivity activity;

    /**
     * Constructor
     */
    MyAccountDeleteClickListener(MyAccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The intent is built with the application's current activity as its context, but it is
        // started from the account screen.
        Intent intent = new Intent(AroundApplication.getInstance().getActivity(), DeleteAccountActivity.class);
        activity.startActivity(intent);
    }
}
