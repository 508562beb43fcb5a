/*
 * Starts the activity's picture load from the dialog's show callback, so the load begins only
 * after the dialog it is attached to appears.
 */
package com.privibex.app.around.ui.activity;

import android.content.DialogInterface;

class ImageViewerShowListener implements DialogInterface.OnShowListener {
    final ImageViewerActivity activity;

    ImageViewerShowListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        activity.loadPicture();
    }
}
