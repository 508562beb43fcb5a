/*
 * Click handler that plays the folder panel's hide animation, first flagging the animation start
 * on the application object. When the panel is not visible nothing happens, so the hide animation
 * is never started on a panel that is already hidden.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import com.privibex.app.around.AroundApplication;

class ToggleAnimationClickListener implements View.OnClickListener {
    final ImagePickerActivity activity;

    ToggleAnimationClickListener(final ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.folderPanel.getVisibility() == View.VISIBLE) {
            AroundApplication.getInstance().setAnimationStart();
            activity.folderPanel.startAnimation(activity.hideAnimation);
        }
    }
}
