/*
 * Opens HelpActivity on top of the help and feedback activity, which stays in the back stack.
 */
package com.privibex.app.around.ui.activity;

import android.content.Intent;
import android.view.View;

class HelpAndFeedbackHelpClickListener implements View.OnClickListener
{
    final HelpAndFeedbackActivity activity;

    HelpAndFeedbackHelpClickListener(HelpAndFeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, HelpActivity.class);
        activity.startActivity(intent);
    }
}
