/*
 * An ImageView that, once setFixSize has been called, measures to exactly that width and height
 * whatever its parent asks, and that never handles touches itself. Until then it measures like a
 * plain ImageView.
 */
package com.privibex.app.around.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class FixSizeImageView extends ImageView {
    public FixSizeImageView(Context context) {
        super(context);
    }

    /**
     * Null until setFixSize runs; while null, onMeasure passes the parent's specs through
     * unchanged.
     */
    private Point fixedSize;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = widthMeasureSpec,
                h = heightMeasureSpec;

        if (fixedSize != null) {
            // EXACTLY specs make ImageView take these sizes as given; e.g. after setFixSize(200,
            // 100) the view measures 200 by 100 even under a 50-pixel-wide parent.
            w = MeasureSpec.makeMeasureSpec(fixedSize.x,
                    MeasureSpec.EXACTLY);
            h = MeasureSpec.makeMeasureSpec(fixedSize.y,
                    MeasureSpec.EXACTLY);
        }

        super.onMeasure(w, h);
    }

    /**
     * Takes effect at the next measure pass, because this method does not call requestLayout.
     */
    public void setFixSize(int w, int h) {
        fixedSize = new Point(w, h);
    }

    public FixSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixSizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FixSizeImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // False means the touch is not consumed, so the event goes back up to the parent.
        return false;
    }
}
