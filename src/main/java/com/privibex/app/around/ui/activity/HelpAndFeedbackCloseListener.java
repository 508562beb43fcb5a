/*
 * Closes the help and feedback activity when the view it is attached to is clicked.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class HelpAndFeedbackCloseListener implements View.OnClickListener
{
    final HelpAndFeedbackActivity activity;

    HelpAndFeedbackCloseListener(HelpAndFeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
