/*
 * Cross-fades an ImageView from its current drawable to a new bitmap. setBitmap stops a running
 * AnimationDrawable and wraps the bitmap with the old drawable kept underneath. While animating,
 * draw paints the old drawable, then the bitmap with its alpha rising linearly from zero, and
 * finally releases the old drawable. Bounds, alpha and color filter are passed on to the old
 * drawable while it is held.
 */
package com.privibex.app.around.ui.widget.fade;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.widget.ImageView;

public final class CrossFadeDrawable extends BitmapDrawable {

    private final float density;

    boolean animating;
    Drawable previousDrawable;
    long startTime;
    /**
     * Alpha set by the caller; the fade scales up to this value.
     */
    int alpha = 255;

    public static void setBitmap(ImageView v, Context context, Bitmap bitmap) {
        // Null or recycled bitmaps are ignored and the view keeps its drawable.
        if (bitmap == null || bitmap.isRecycled()) return;
        final Drawable oldDrawable = v.getDrawable();
        if (oldDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) oldDrawable).stop();
        }
        CrossFadeDrawable mDrawable = new CrossFadeDrawable(context, bitmap, oldDrawable);
        v.setImageDrawable(mDrawable);
    }

    CrossFadeDrawable(Context context, Bitmap bitmap, Drawable drawable) {
        super(context.getResources(), bitmap);
        density = context.getResources().getDisplayMetrics().density;
        previousDrawable = drawable;
        animating = true;
        startTime = SystemClock.uptimeMillis();
    }

    // Fades the bitmap in over the previous drawable during the first 200 ms.
    @Override
    public void draw(Canvas canvas) {
        if (animating) {
            final long time = SystemClock.uptimeMillis();
            // At 50 ms, pct is 0.25, so with alpha 255 the bitmap draws at 63 over the fully drawn
            // old drawable.
            final float pct = (time - startTime) / 200.0f;
            if (pct >= 1.0f) {
                animating = false;
                previousDrawable = null;
                super.draw(canvas);
            } else {
                if (previousDrawable != null) previousDrawable.draw(canvas);
                super.setAlpha((int) (alpha * pct));
                super.draw(canvas);
                // Restores the caller's alpha so the temporary fade value is not kept between
                // frames.
                super.setAlpha(alpha);
                // On API 10 and below the drawable requests its own next frame.
                if (Build.VERSION.SDK_INT <= 10) {
                    invalidateSelf();
                }
            }
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Keeps the old drawable covering the same area as the bitmap during the fade.
        if (previousDrawable != null) previousDrawable.setBounds(bounds);
        super.onBoundsChange(bounds);
    }

    @Override
    public void setAlpha(final int alpha) {
        this.alpha = alpha;
        if (previousDrawable != null) previousDrawable.setAlpha(alpha);
        super.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
        if (previousDrawable != null) previousDrawable.setColorFilter(cf);
        super.setColorFilter(cf);
    }
}
