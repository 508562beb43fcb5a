// Stand-in for io.apptik MultiSlider (io.apptik.widget:multislider is not served here): a
// horizontal slider with one or more thumbs on an integer range [min, max]. A thumb moves by touch
// (the nearest thumb is dragged) or by Thumb.setValue; thumbs do not pass each other, and every
// change of a thumb's value is reported to the OnThumbValueChangeListener.
// Layout attributes, read when the app declares attrs of these names: min, max, thumbNumber
// (default 2); android:max and android:min are read too.
package io.apptik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public class MultiSlider extends View {

    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    /** One thumb of the slider; its value stays within the range and between its neighbours. */
    public class Thumb {
        private int value;

        Thumb(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** Moves the thumb; the value is clamped to what the range and the neighbours allow. */
        public Thumb setValue(int value) {
            setThumbValue(this, value);
            return this;
        }

        public int getMin() {
            int index = thumbs.indexOf(this);
            return index > 0 ? thumbs.get(index - 1).value : min;
        }

        public int getMax() {
            int index = thumbs.indexOf(this);
            return index >= 0 && index < thumbs.size() - 1 ? thumbs.get(index + 1).value : max;
        }
    }

    private final List<Thumb> thumbs = new ArrayList<>();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;

    private int min;
    private int max;
    private OnThumbValueChangeListener listener;
    private Thumb dragged;

    public MultiSlider(Context context) {
        this(context, null);
    }

    public MultiSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackHeight = 2 * density;
        // Sizes and colours are fixed here. The library draws its track, range and thumbs from
        // drawables that layout attributes can replace.
        trackPaint.setColor(0xFFBDBDBD);
        rangePaint.setColor(0xFF3F51B5);
        thumbPaint.setColor(0xFF3F51B5);

        min = readInt(context, attrs, attrId(context, "min"), readInt(context, attrs, android.R.attr.min, 0));
        max = readInt(context, attrs, attrId(context, "max"), readInt(context, attrs, android.R.attr.max, 100));
        if (max < min) {
            max = min;
        }
        int count = Math.max(1, readInt(context, attrs, attrId(context, "thumbNumber"), 2));
        // thumbs start spread evenly over the range, the first at min and the last at max
        for (int i = 0; i < count; i++) {
            int value = count == 1 ? min : min + (int) ((long) (max - min) * i / (count - 1));
            thumbs.add(new Thumb(value));
        }
        setClickable(true);
    }

    public Thumb getThumb(int index) {
        return thumbs.get(index);
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    /** Sets the lower end; thumbs below it move up to it. */
    public void setMin(int min) {
        this.min = min;
        if (max < min) {
            max = min;
        }
        for (Thumb thumb : thumbs) {
            setThumbValue(thumb, thumb.value);
        }
        invalidate();
    }

    /** Sets the upper end; thumbs above it move down to it. */
    public void setMax(int max) {
        this.max = max;
        if (min > max) {
            min = max;
        }
        for (int i = thumbs.size() - 1; i >= 0; i--) {
            setThumbValue(thumbs.get(i), thumbs.get(i).value);
        }
        invalidate();
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        this.listener = listener;
    }

    private void setThumbValue(Thumb thumb, int value) {
        int index = thumbs.indexOf(thumb);
        int low = index > 0 ? thumbs.get(index - 1).value : min;
        int high = index < thumbs.size() - 1 ? thumbs.get(index + 1).value : max;
        low = Math.max(low, min);
        high = Math.min(high, max);
        int clamped = Math.max(low, Math.min(high, value));
        if (clamped == thumb.value) {
            return;
        }
        thumb.value = clamped;
        invalidate();
        if (listener != null) {
            listener.onValueChanged(this, thumb, index, clamped);
        }
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float xOf(int value) {
        if (max == min) {
            return trackLeft();
        }
        return trackLeft() + trackWidth() * (value - min) / (float) (max - min);
    }

    private int valueAt(float x) {
        float fraction = (x - trackLeft()) / trackWidth();
        fraction = Math.max(0f, Math.min(1f, fraction));
        return min + Math.round(fraction * (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantWidth = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + 8 * thumbRadius);
        int wantHeight = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * thumbRadius);
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = trackHeight / 2f;
        canvas.drawRect(trackLeft(), cy - half, trackLeft() + trackWidth(), cy + half, trackPaint);
        // the span covered by the thumbs: from min to a single thumb, or between the outer thumbs
        float start = thumbs.size() == 1 ? trackLeft() : xOf(thumbs.get(0).value);
        float end = xOf(thumbs.get(thumbs.size() - 1).value);
        canvas.drawRect(start, cy - half, end, cy + half, rangePaint);
        for (Thumb thumb : thumbs) {
            canvas.drawCircle(xOf(thumb.value), cy, thumbRadius, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = nearestThumb(x);
                setPressed(true);
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                setThumbValue(dragged, valueAt(x));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    setThumbValue(dragged, valueAt(x));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged != null) {
                    setThumbValue(dragged, valueAt(x));
                    performClick();
                }
                dragged = null;
                setPressed(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The thumb closest to x; of thumbs on the same spot, the one that can move that way. */
    private Thumb nearestThumb(float x) {
        Thumb best = thumbs.get(0);
        float bestDistance = Float.MAX_VALUE;
        for (Thumb thumb : thumbs) {
            float distance = Math.abs(xOf(thumb.value) - x);
            if (distance < bestDistance
                    || (distance == bestDistance && x > xOf(thumb.value))) {
                best = thumb;
                bestDistance = distance;
            }
        }
        return best;
    }

    private static int attrId(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    private static int readInt(Context context, AttributeSet attrs, int attr, int fallback) {
        if (attrs == null || attr == 0) {
            return fallback;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.getInt(0, fallback);
        } finally {
            a.recycle();
        }
    }
}
