/*
 * Closes the given ChartActivity on a tap; its finish override plays the bottom exit animation.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class CloseClickListener
implements View.OnClickListener
{
    final ChartActivity activity;

    CloseClickListener(final ChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.finish();
    }
}
