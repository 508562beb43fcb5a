/*
 * Posted check that hides the anchor view once its on-screen y exceeds the stored topY by more
 * than 50 pixels. With topY 300, a y of 351 hides it and a y of 350 does not.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class EmotionSearchPositionRunnable implements Runnable
{
    final EmotionSearchActivity.SelectionCallback holder;

    EmotionSearchPositionRunnable(EmotionSearchActivity.SelectionCallback holder)
    {
        this.holder = holder;
    }

    @Override
    public void run()
    {
        holder.anchorView.getLocationOnScreen(holder.location);
        if (holder.topY + 50 < holder.location[1])
        {
            holder.anchorView.setVisibility(View.GONE);
        }
    }
}
