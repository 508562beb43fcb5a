/*
 * Acts as a Glide request listener for String-model loads: when the image is ready and is a
 * GlideBitmapDrawable, its bitmap goes to MyStoryFragment.applyCoverColor. Other drawable kinds,
 * such as animated GIFs, carry no single bitmap here and are skipped.
 */
package com.privibex.app.around.ui.fragment;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class MyStoryImageListener implements RequestListener<String, GlideDrawable> {
    final MyStoryFragment fragment;

    MyStoryImageListener(MyStoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (resource instanceof GlideBitmapDrawable) {
            Bitmap bitmap = ((GlideBitmapDrawable) resource).getBitmap();
            fragment.applyCoverColor(bitmap);
        }
        // Returning false in both callbacks lets Glide go on to set the resource or the error
        // drawable on the target as usual, so this listener only observes the load.
        return false;
    }

    @Override public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        return false;
    }
}
