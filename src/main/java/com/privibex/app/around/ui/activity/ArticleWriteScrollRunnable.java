/*
 * Posted check on the anchor view's position. When the anchor has moved more than 50 pixels below
 * the remembered selection top, the runnable hides it and pulls the activity's root layout up.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

class ArticleWriteScrollRunnable implements Runnable
{
    final ArticleWriteActivity.SelectionActionModeCallback holder;

    ArticleWriteScrollRunnable(ArticleWriteActivity.SelectionActionModeCallback holder)
    {
        this.holder = holder;
    }

    @Override
    public void run()
    {
        // Writes the anchor's current screen position into the shared array; index 1 holds the y
        // coordinate.
        holder.anchorView.getLocationOnScreen(holder.selectionLocation);
        // With selectionTop 200, a y of 240 does nothing, while a y of 260 passes this check.
        if (holder.selectionTop + 50 < holder.selectionLocation[1])
        {
            holder.anchorView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.outer.rootLayout.getLayoutParams();
            // Shifts the root layout up by the distance moved. For example, selectionTop 200 and y 320
            // give topMargin -120.
            int tmp = holder.selectionLocation[1] - holder.selectionTop;
            if (tmp > 0)
            {
                params.topMargin = -tmp;
            }
        }
    }
}
