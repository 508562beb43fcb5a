/*
 * Handles the outcome of a Glide bitmap load for an ImageViewerActivity. Either way, it first
 * dismisses the activity's progressDialog. On success it saves a non-null bitmap as a JPEG and
 * shows a toast. On failure it shows the failure toast and reports an analytics error.
 * progressDialog may be null, so each callback checks it before dismissing.
 */
package com.privibex.app.around.ui.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.image.ImageUtils;

import com.privibex.app.around.R;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.ToastUtil;

class ImageViewerRequestListener implements RequestListener<String, Bitmap> {
    final ImageViewerActivity activity;

    ImageViewerRequestListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        ToastUtil.show(R.string.failed_image_save);
        Analytics.sendGaError("onException");
        // Returning false leaves Glide to update the target itself, since this listener never
        // touches it.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }

        if (resource != null) {
            try {
                ImageUtils.saveFileFromBitmap(activity, resource, "AROUND", "jpg");
                ToastUtil.show(R.string.complete_image_save);
            } catch (Exception e) {
                ToastUtil.show(R.string.failed_image_save);
                Analytics.sendGaError(e.toString());
            }
        }
        return false;
    }
}
