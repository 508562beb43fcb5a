/*
 * An ImageView that sends non-null bitmaps through CrossFadeDrawable.setBitmap and ignores null
 * ones, while setImageBitmapWithoutAnimation goes straight to ImageView. On detach it stops an
 * animation drawable and clears its Glide request.
 */
package com.privibex.app.around.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.privibex.app.around.ui.widget.fade.CrossFadeDrawable;

public class GlideImageView extends ImageView {
    public GlideImageView(Context context) {
        this(context, null);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Drawable dr = getDrawable();
        // Only an AnimationDrawable triggers the stop and Glide.clear; any other drawable stays in
        // place after detach.
        if (dr instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) dr;
            anim.stop();
            Glide.clear(this);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap leaves the current image as it is instead of clearing it.
        if (bitmap != null) {
            CrossFadeDrawable.setBitmap(this, getContext(), bitmap);
        }
    }

    public void setImageBitmapWithoutAnimation(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
    }
}
