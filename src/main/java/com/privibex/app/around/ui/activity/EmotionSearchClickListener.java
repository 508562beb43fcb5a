/*
 * Click listener on the emotion search screen; any click passes null to selectEmotion, whatever
 * view was tapped.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class EmotionSearchClickListener implements View.OnClickListener {
    private final EmotionSearchActivity activity;

    EmotionSearchClickListener(EmotionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clears the selected emotion.
        activity.selectEmotion(null);
    }
}
