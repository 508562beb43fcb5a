/*
 * Click handler for the image picker's close control: any click finishes the picker activity.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class ImagePickerCloseClickListener implements View.OnClickListener {
    final ImagePickerActivity activity;

    ImagePickerCloseClickListener(final ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
