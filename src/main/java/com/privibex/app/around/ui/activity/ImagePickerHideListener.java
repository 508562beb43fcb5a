/*
 * Listener for the folder panel's hide animation. It reports the start and end to the application
 * object and makes the panel invisible only when the animation ends, so the panel stays drawn
 * while it animates out.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;
import android.view.animation.Animation;

import com.privibex.app.around.AroundApplication;

class ImagePickerHideListener implements Animation.AnimationListener {
    final ImagePickerActivity activity;

    ImagePickerHideListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        AroundApplication.getInstance().onAnimationStart();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AroundApplication.getInstance().onAnimationEnd();
        activity.folderPanel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
