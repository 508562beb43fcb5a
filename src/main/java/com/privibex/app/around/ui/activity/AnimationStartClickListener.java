/*
 * Click handler for the image picker that flags an animation as running on the application object,
 * then plays the activity's show animation on the folder panel.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import com.privibex.app.around.AroundApplication;

class AnimationStartClickListener implements View.OnClickListener {
    final ImagePickerActivity activity;

    AnimationStartClickListener(final ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        AroundApplication.getInstance().setAnimationStart();
        activity.folderPanel.startAnimation(activity.showAnimation);
    }
}
