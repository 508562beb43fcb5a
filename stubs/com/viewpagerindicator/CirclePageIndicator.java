// Stand-in for ViewPagerIndicator's CirclePageIndicator (com.viewpagerindicator is not served
// here): a View bound to a support ViewPager that draws one dot per page, the current one filled
// and sliding with the scroll, and passes the pager's page events on to its own listener.
// Optional layout attributes, read when the app declares attrs of these names: fillColor,
// pageColor, strokeColor, radius, strokeWidth, snap.
package com.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private boolean snap;

    private ViewPager viewPager;
    private PagerAdapter observedAdapter;
    private final DataSetObserver pagesObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private int snapPage;
    private float pageOffset;
    private int scrollState;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(readColor(context, attrs, "pageColor", 0x00000000));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(readColor(context, attrs, "strokeColor", 0xFFDDDDDD));
        strokePaint.setStrokeWidth(readDimension(context, attrs, "strokeWidth", density));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(readColor(context, attrs, "fillColor", Color.WHITE));
        radius = readDimension(context, attrs, "radius", 3 * density);
        snap = readBoolean(context, attrs, "snap", false);
    }

    /**
     * The library throws IllegalStateException when the pager has no adapter and returns at once
     * when the same pager is bound again. This stub accepts both cases: a pager without an adapter
     * just shows no dots, and binding the same pager again re-registers this view as its page
     * listener.
     */
    public void setViewPager(ViewPager view) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(pagesObserver);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        // the dots follow the page count as pages are added
        observedAdapter = view.getAdapter();
        if (observedAdapter != null) {
            observedAdapter.registerDataSetObserver(pagesObserver);
        }
        currentPage = viewPager.getCurrentItem();
        snapPage = currentPage;
        invalidate();
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        currentPage = item;
        snapPage = item;
        invalidate();
    }

    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    /** The listener that gets the bound pager's page events. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            snapPage = position;
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    private int pageCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        float stroke = strokePaint.getStrokeWidth();
        int wantWidth = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius + 2 * stroke);
        int wantHeight = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius + 2 * stroke);
        setMeasuredDimension(resolveSize(Math.max(wantWidth, 0), widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        if (currentPage >= count) {
            currentPage = count - 1;
        }
        float step = 3 * radius;
        float stroke = strokePaint.getStrokeWidth();
        float total = (count - 1) * step;
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Dots are always laid out in one horizontal row centred in the padded width. The library
        // also reads centered and orientation attributes, so it can draw them from the left or
        // top, or vertically.
        float firstX = left + width / 2f - total / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        for (int i = 0; i < count; i++) {
            float cx = firstX + i * step;
            if (pagePaint.getAlpha() > 0) {
                canvas.drawCircle(cx, cy, radius - stroke / 2f, pagePaint);
            }
            if (stroke > 0 && radius > stroke / 2f) {
                canvas.drawCircle(cx, cy, radius - stroke / 2f, strokePaint);
            }
        }
        float pos = snap ? snapPage : currentPage + pageOffset;
        canvas.drawCircle(firstX + pos * step, cy, radius, fillPaint);
    }

    private static int attrId(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    private static int readColor(Context context, AttributeSet attrs, String name, int fallback) {
        int id = attrId(context, name);
        if (attrs == null || id == 0) {
            return fallback;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }

    private static float readDimension(Context context, AttributeSet attrs, String name, float fallback) {
        int id = attrId(context, name);
        if (attrs == null || id == 0) {
            return fallback;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.getDimension(0, fallback);
        } finally {
            a.recycle();
        }
    }

    private static boolean readBoolean(Context context, AttributeSet attrs, String name, boolean fallback) {
        int id = attrId(context, name);
        if (attrs == null || id == 0) {
            return fallback;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.getBoolean(0, fallback);
        } finally {
            a.recycle();
        }
    }
}
