/*
 * Finishes the emotion search activity on any click, the same action the back listener performs.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class EmotionSearchCloseListener implements View.OnClickListener
{
    final EmotionSearchActivity activity;

    EmotionSearchCloseListener(EmotionSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
