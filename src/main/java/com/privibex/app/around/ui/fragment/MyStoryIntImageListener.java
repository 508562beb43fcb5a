/*
 * Does the same as the String-model listener but for loads keyed by an Integer model. Once the
 * resource is ready and holds a bitmap, it passes that bitmap to MyStoryFragment.applyCoverColor.
 */
package com.privibex.app.around.ui.fragment;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class MyStoryIntImageListener implements RequestListener<Integer, GlideDrawable> {
    final MyStoryFragment fragment;

    MyStoryIntImageListener(MyStoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (resource instanceof GlideBitmapDrawable) {
            Bitmap bitmap = ((GlideBitmapDrawable) resource).getBitmap();
            fragment.applyCoverColor(bitmap);
        }
        // false leaves normal target handling to Glide, and a failed load changes nothing because
        // onException also returns false.
        return false;
    }

    @Override public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
        return false;
    }
}
