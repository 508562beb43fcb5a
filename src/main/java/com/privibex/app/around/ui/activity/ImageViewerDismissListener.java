/*
 * Dismiss listener bound to an ImageViewerActivity whose onDismiss is empty, so dismissing the
 * dialog triggers no work.
 */
package com.privibex.app.around.ui.activity;

import android.content.DialogInterface;

class ImageViewerDismissListener implements DialogInterface.OnDismissListener {
  final ImageViewerActivity activity;

  ImageViewerDismissListener(ImageViewerActivity activity) {
    this.activity = activity;
  }

  @Override public void onDismiss(DialogInterface dialog) {
  }
}
