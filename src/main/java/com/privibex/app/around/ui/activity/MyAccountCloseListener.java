/*
 * Click listener that finishes the my-account activity whenever its view is clicked and ignores
 * the view argument.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class MyAccountCloseListener implements View.OnClickListener
{
    final MyAccountActivity activity;

    /**
     * Constructor
     */
    MyAccountCloseListener(MyAccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
