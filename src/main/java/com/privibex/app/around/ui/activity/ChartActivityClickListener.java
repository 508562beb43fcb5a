/*
 * Click handler that calls one of two ChartActivity methods, chosen by the activity's
 * emotionExpanded flag at the moment of the tap.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class ChartActivityClickListener implements View.OnClickListener {
    final ChartActivity activity;

    ChartActivityClickListener(ChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.emotionExpanded) {
            activity.expandEmotions();
        } else {
            activity.updateMoreButton();
        }
    }
}
