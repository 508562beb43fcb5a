/*
 * Finishes the held image viewer activity whenever the view this listener is attached to is
 * clicked.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class ImageViewerClickListener implements View.OnClickListener {
    final ImageViewerActivity activity;

    ImageViewerClickListener(ImageViewerActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
