/*
 * Closes the background chooser when the view it is attached to is clicked, without setting a
 * result.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class BackgroundChoiceCloseListener implements View.OnClickListener
{
    final BackgroundChoiceActivity activity;

    BackgroundChoiceCloseListener(BackgroundChoiceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
