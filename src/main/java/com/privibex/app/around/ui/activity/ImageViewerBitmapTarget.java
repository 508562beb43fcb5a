/*
 * A Glide target that receives a decoded Bitmap for the ImageViewerActivity it was built with; it
 * keeps that activity in a final field.
 */
package com.privibex.app.around.ui.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class ImageViewerBitmapTarget extends SimpleTarget<Bitmap> {
    final ImageViewerActivity activity;

    ImageViewerBitmapTarget(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transitionFactory) {
    }
}
