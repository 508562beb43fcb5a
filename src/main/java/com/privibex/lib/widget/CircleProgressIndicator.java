/*
 * Custom View that draws a progress ring. The setters store the geometry, colours and value, then
 * call invalidate, and onDraw works out the ring again from the current size on each pass. The
 * ring is one stroke along the circle midway between the inner and outer radius, as wide as the
 * band, so a single arc call covers the whole band. When XML attributes are given, they override
 * the defaults the constructor sets.
 */
package com.privibex.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.ui.resources.StyleableIds;

/**
 * A ring that fills clockwise from the top as the value goes from 0 to 1. The ring lies between
 * the outer radius (half the smaller side, less the padding) and innerRadiusRatio times it; the
 * background colour draws the whole ring, the foreground colour the filled part.
 */
public class CircleProgressIndicator extends View {

    /**
     * Both paints stroke rather than fill; onDraw sets their width on every pass.
     */
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused across draws so onDraw allocates nothing.
     */
    private final RectF oval = new RectF();

    private float innerRadiusRatio = 0.9f;
    private float padding = 0f;
    private float value = 0f;

    public CircleProgressIndicator(Context context) {
        this(context, null);
    }

    public CircleProgressIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        backgroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        // Transparent by default, so onDraw skips the full ring until a colour is set.
        backgroundPaint.setColor(Color.TRANSPARENT);
        foregroundPaint.setColor(Color.WHITE);

        if (attrs != null) {
            // Each read falls back to the field's current value, so a missing attribute keeps the
            // default above; recycle hands the TypedArray back.
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CircleProgressIndicator, defStyleAttr, 0);
            innerRadiusRatio = a.getFloat(StyleableIds.CircleProgressIndicator_innerRadiusRatio, innerRadiusRatio);
            padding = a.getDimension(StyleableIds.CircleProgressIndicator_padding, padding);
            backgroundPaint.setColor(a.getColor(StyleableIds.CircleProgressIndicator_paintBackgroundColor, backgroundPaint.getColor()));
            foregroundPaint.setColor(a.getColor(StyleableIds.CircleProgressIndicator_paintForegroundColor, foregroundPaint.getColor()));
            a.recycle();
        }
    }

    /** Space in pixels between the view's edge and the ring, on every side. */
    public void setPadding(float padding) {
        // Separate from the View's own padding; onDraw subtracts both.
        this.padding = padding;
        invalidate();
    }

    /** The inner radius as a share of the outer one: 0 gives a full pie, 0.9 a thin ring. */
    public void setInnerRadiusRatio(float innerRadiusRatio) {
        this.innerRadiusRatio = innerRadiusRatio;
        invalidate();
    }

    public void setForegroundColor(int color) {
        foregroundPaint.setColor(color);
        invalidate();
    }

    /** The colour of the unfilled ring (not the view's background). */
    @Override
    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    /** The filled share, kept between 0 and 1. */
    public void setValue(float value) {
        // Out-of-range input is clamped: 1.4 becomes 1, a full ring, and -0.2 becomes 0, so
        // nothing is drawn.
        this.value = Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    public float getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: a 200x120 content box with padding 10 gives an outer radius of 60 - 10 = 50.
        float outerRadius = Math.min(width, height) / 2f - padding;
        if (outerRadius <= 0f) {
            return;
        }
        // The ratio is clamped here, not in its setter. A ratio of 1 or more leaves zero
        // thickness, and the check below then draws nothing.
        float innerRadius = outerRadius * Math.max(0f, Math.min(1f, innerRadiusRatio));
        float thickness = outerRadius - innerRadius;
        if (thickness <= 0f) {
            return;
        }
        // Continuing the example with ratio 0.9: inner radius 45, thickness 5, and a stroke
        // centred at 47.5, so it spans 45 to 50.
        float radius = innerRadius + thickness / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        backgroundPaint.setStrokeWidth(thickness);
        foregroundPaint.setStrokeWidth(thickness);

        // A fully transparent colour skips the draw call altogether.
        if (Color.alpha(backgroundPaint.getColor()) != 0) {
            canvas.drawArc(oval, 0f, 360f, false, backgroundPaint);
        }
        if (value > 0f) {
            // Angle 0 is at three o'clock, so -90 starts at the top; a value of 0.25 sweeps 90
            // degrees clockwise to three o'clock.
            canvas.drawArc(oval, -90f, 360f * value, false, foregroundPaint);
        }
    }
}
