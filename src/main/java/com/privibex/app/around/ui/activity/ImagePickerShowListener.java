/*
 * Listener for the folder panel's show animation. The panel becomes visible as soon as the
 * animation starts, so the animation can be seen. The start and end are reported to the
 * application object.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;
import android.view.animation.Animation;

import com.privibex.app.around.AroundApplication;

class ImagePickerShowListener implements Animation.AnimationListener {
    final ImagePickerActivity activity;

    ImagePickerShowListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        AroundApplication.getInstance().onAnimationStart();
        activity.folderPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AroundApplication.getInstance().onAnimationEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
