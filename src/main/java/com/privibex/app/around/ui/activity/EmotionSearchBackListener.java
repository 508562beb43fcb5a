/*
 * Click listener that closes the emotion search screen by finishing its activity, whatever view
 * was clicked.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class EmotionSearchBackListener implements View.OnClickListener
{
    final EmotionSearchActivity activity;

    EmotionSearchBackListener(EmotionSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
