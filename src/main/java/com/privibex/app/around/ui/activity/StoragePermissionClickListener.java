/*
 * On click in the image viewer, shows the activity's progress dialog only when PermissionHelper
 * reports storage permission as held.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import com.privibex.app.around.util.app.PermissionHelper;

class StoragePermissionClickListener implements View.OnClickListener {
    final ImageViewerActivity activity;

    StoragePermissionClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PermissionHelper.hasPermissionStorageAndRequest()) {
            activity.showProgressDialog();
        }
    }
}
