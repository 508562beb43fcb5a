// Stand-in for MPAndroidChart 2.x LineChart (MPAndroidChart is not served here): a View that
// draws the LineData it is given: x labels, left/right y labels, optional grid, each data set as a
// line with circles (and value texts if asked), a legend row, a description, and an x animation.
// Touch does nothing here, so the touch and highlight switches are only kept.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();

    private LineData mData;
    private String mDescription = "Description";
    private String mNoDataText = "No chart data available.";
    private boolean mDrawGridBackground = true;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mTouchEnabled = true;
    private boolean mHighlightEnabled = true;
    private boolean mHighlightPerDragEnabled = true;

    /** Share of the x range drawn, 0 to 1, moved by animateX. */
    private float mPhaseX = 1f;
    private ValueAnimator mAnimator;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    /** Text drawn at the bottom right; empty for none. */
    public void setDescription(String description) {
        mDescription = description != null ? description : "";
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    /** Draws the data in from left to right over the given time. */
    public void animateX(int durationMillis) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(durationMillis);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhaseX = 0f;
        mAnimator.start();
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void textStyle(int color, android.graphics.Typeface typeface, float sizeDp) {
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(color);
        mTextPaint.setTypeface(typeface);
        mTextPaint.setTextSize(dp(sizeDp));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = dp(8);
        float left = getPaddingLeft() + pad;
        float top = getPaddingTop() + pad;
        float right = getWidth() - getPaddingRight() - pad;
        float bottom = getHeight() - getPaddingBottom() - pad;

        if (mData == null || mData.getYValCount() == 0) {
            textStyle(Color.rgb(247, 189, 51), null, 12);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }

        // --- y range and labels
        float dataMin = mData.getYMin();
        float dataMax = mData.getYMax();
        // Both y axes here share the scale of one axis, the left one unless only the right is
        // enabled. In MPAndroidChart each axis gets its own range from the data sets that depend
        // on it.
        YAxis scaleAxis = mAxisLeft.isEnabled() || !mAxisRight.isEnabled() ? mAxisLeft : mAxisRight;
        float yMin = scaleAxis.isStartAtZeroEnabled() ? Math.min(0f, dataMin) : dataMin;
        // Here the top of the range is the data maximum itself, with no extra room. The library
        // adds a percentage of space above and below the data, 10 by default.
        float yMax = dataMax;
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        int labelCount = scaleAxis.getLabelCount();
        float[] yLabels = new float[labelCount];
        for (int i = 0; i < labelCount; i++) {
            // Here the labels split the range into even steps, so the values need not be round.
            // MPAndroidChart rounds the label interval to a significant digit.
            yLabels[i] = labelCount == 1 ? yMin : yMin + (yMax - yMin) * i / (labelCount - 1);
        }

        // --- room for legend, description and x labels
        if (mLegend.isEnabled()) {
            textStyle(mLegend.getTextColor(), mLegend.getTypeface(), mLegend.getTextSize());
            bottom -= mTextPaint.getFontSpacing() + dp(4);
        }
        if (mDescription.length() > 0) {
            textStyle(Color.BLACK, null, 9);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(mDescription, right - mTextPaint.measureText(mDescription), bottom, mTextPaint);
            bottom -= mTextPaint.getFontSpacing();
        }
        float legendTop = bottom + dp(4);
        float xLabelHeight = 0;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            textStyle(mXAxis.getTextColor(), mXAxis.getTypeface(), mXAxis.getTextSize());
            xLabelHeight = mTextPaint.getFontSpacing() + dp(4);
        }
        boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        if (xTop) {
            top += xLabelHeight;
        }
        if (xBottom) {
            bottom -= xLabelHeight;
        }
        float leftLabelWidth = yLabelWidth(mAxisLeft, yLabels);
        float rightLabelWidth = yLabelWidth(mAxisRight, yLabels);
        left += leftLabelWidth;
        right -= rightLabelWidth;
        float circleRoom = dp(maxCircleSize());
        RectF plot = new RectF(left + circleRoom, top + circleRoom, right - circleRoom, bottom);
        // the first and last x labels are centred on the plot's edges and must fit in the view
        List<String> xLabels = mData.getXVals();
        // Here the plot itself is narrowed so that the end labels fit. MPAndroidChart keeps the
        // plot and lets those labels overflow unless setAvoidFirstLastClipping shifts them inward.
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() && !xLabels.isEmpty()) {
            textStyle(mXAxis.getTextColor(), mXAxis.getTypeface(), mXAxis.getTextSize());
            String first = xLabels.get(0) != null ? xLabels.get(0) : "";
            String last = xLabels.get(xLabels.size() - 1) != null ? xLabels.get(xLabels.size() - 1) : "";
            plot.left = Math.max(plot.left, getPaddingLeft() + pad + mTextPaint.measureText(first) / 2f);
            plot.right = Math.min(plot.right, getWidth() - getPaddingRight() - pad - mTextPaint.measureText(last) / 2f);
        }
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }

        if (mDrawGridBackground) {
            mFillPaint.setStyle(Paint.Style.FILL);
            mFillPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(plot, mFillPaint);
        }

        int xCount = Math.max(1, mData.getXValCount());
        // --- y grid and labels
        for (float value : yLabels) {
            float y = yPos(value, yMin, yMax, plot);
            if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
                line(canvas, plot.left, y, plot.right, y, mAxisLeft.getGridColor(), dp(0.5f));
            }
            drawYLabel(canvas, mAxisLeft, value, plot.left - circleRoom - dp(4), y, Paint.Align.RIGHT);
            drawYLabel(canvas, mAxisRight, value, plot.right + circleRoom + dp(4), y, Paint.Align.LEFT);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            line(canvas, plot.left - circleRoom, plot.top, plot.left - circleRoom, plot.bottom, mAxisLeft.getAxisLineColor(), dp(1));
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            line(canvas, plot.right + circleRoom, plot.top, plot.right + circleRoom, plot.bottom, mAxisRight.getAxisLineColor(), dp(1));
        }

        // --- x grid, axis line and labels
        if (mXAxis.isEnabled()) {
            List<String> xVals = mData.getXVals();
            textStyle(mXAxis.getTextColor(), mXAxis.getTypeface(), mXAxis.getTextSize());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            int skip = mXAxis.getLabelsToSkip();
            if (skip < 0) {
                float widest = 0;
                for (String s : xVals) {
                    widest = Math.max(widest, mTextPaint.measureText(s != null ? s : ""));
                }
                float slot = xCount > 1 ? plot.width() / (xCount - 1) : plot.width();
                skip = slot > 0 ? Math.max(0, (int) Math.ceil((widest + dp(4)) / slot) - 1) : 0;
            }
            for (int i = 0; i < xVals.size(); i += skip + 1) {
                float x = xPos(i, xCount, plot);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    line(canvas, x, plot.top, x, plot.bottom, mXAxis.getGridColor(), dp(0.5f));
                }
                if (mXAxis.isDrawLabelsEnabled() && xVals.get(i) != null) {
                    if (xBottom) {
                        canvas.drawText(xVals.get(i), x, plot.bottom + dp(4) - mTextPaint.ascent(), mTextPaint);
                    }
                    if (xTop) {
                        canvas.drawText(xVals.get(i), x, plot.top - circleRoom - dp(4) - mTextPaint.descent(), mTextPaint);
                    }
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                if (xBottom) {
                    line(canvas, plot.left - circleRoom, plot.bottom, plot.right + circleRoom, plot.bottom, mXAxis.getAxisLineColor(), dp(1));
                }
                if (xTop) {
                    line(canvas, plot.left - circleRoom, plot.top - circleRoom, plot.right + circleRoom, plot.top - circleRoom, mXAxis.getAxisLineColor(), dp(1));
                }
            }
        }

        // --- data sets, clipped to the animated share of the x range
        canvas.save();
        canvas.clipRect(0, 0, plot.left + plot.width() * mPhaseX + circleRoom, getHeight());
        for (LineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, set, xCount, yMin, yMax, plot);
        }
        canvas.restore();

        // --- legend
        if (mLegend.isEnabled()) {
            drawLegend(canvas, legendTop, getPaddingLeft() + pad, getWidth() - getPaddingRight() - pad);
        }
    }

    private float maxCircleSize() {
        float max = 0;
        for (LineDataSet set : mData.getDataSets()) {
            if (set.isDrawCirclesEnabled()) {
                max = Math.max(max, set.getCircleSize());
            }
        }
        return max;
    }

    private float yLabelWidth(YAxis axis, float[] values) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0;
        }
        textStyle(axis.getTextColor(), axis.getTypeface(), axis.getTextSize());
        float widest = 0;
        for (float v : values) {
            widest = Math.max(widest, mTextPaint.measureText(axis.getFormattedLabel(v)));
        }
        return widest + dp(6);
    }

    private void drawYLabel(Canvas canvas, YAxis axis, float value, float x, float y, Paint.Align align) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        textStyle(axis.getTextColor(), axis.getTypeface(), axis.getTextSize());
        mTextPaint.setTextAlign(align);
        canvas.drawText(axis.getFormattedLabel(value), x, y - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, int xCount, float yMin, float yMax, RectF plot) {
        List<Entry> entries = set.getYVals();
        if (entries.isEmpty()) {
            return;
        }
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = xPos(e.getXIndex(), xCount, plot);
            float y = yPos(e.getVal(), yMin, yMax, plot);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, mLinePaint);

        if (set.isDrawCirclesEnabled()) {
            mFillPaint.setStyle(Paint.Style.FILL);
            mFillPaint.setColor(set.getCircleColor());
            float radius = dp(set.getCircleSize());
            for (Entry e : entries) {
                canvas.drawCircle(xPos(e.getXIndex(), xCount, plot), yPos(e.getVal(), yMin, yMax, plot), radius, mFillPaint);
            }
        }
        if (set.isDrawValuesEnabled()) {
            textStyle(set.getValueTextColor(), set.getValueTypeface(), set.getValueTextSize());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float lift = dp(set.getCircleSize()) + dp(3);
            for (Entry e : entries) {
                float v = e.getVal();
                String text = v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
                canvas.drawText(text, xPos(e.getXIndex(), xCount, plot), yPos(v, yMin, yMax, plot) - lift, mTextPaint);
            }
        }
    }

    private void drawLegend(Canvas canvas, float top, float minX, float maxX) {
        List<LineDataSet> sets = mData.getDataSets();
        textStyle(mLegend.getTextColor(), mLegend.getTypeface(), mLegend.getTextSize());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(8);
        float gap = dp(6);
        float total = 0;
        for (LineDataSet set : sets) {
            total += form + dp(3) + mTextPaint.measureText(label(set)) + gap;
        }
        total -= gap;
        float x;
        switch (mLegend.getPosition()) {
            case BELOW_CHART_CENTER:
                x = (minX + maxX) / 2f - total / 2f;
                break;
            case BELOW_CHART_RIGHT:
                x = maxX - total;
                break;
            // Any other legend position falls back to below-left here. MPAndroidChart 2.x draws
            // its right-of-chart and left-of-chart positions beside the plot.
            default:
                x = minX;
                break;
        }
        float baseline = top - mTextPaint.ascent();
        float formTop = baseline + (mTextPaint.ascent() + mTextPaint.descent()) / 2f - form / 2f;
        mFillPaint.setStyle(Paint.Style.FILL);
        for (LineDataSet set : sets) {
            mFillPaint.setColor(set.getColor());
            canvas.drawRect(x, formTop, x + form, formTop + form, mFillPaint);
            x += form + dp(3);
            canvas.drawText(label(set), x, baseline, mTextPaint);
            x += mTextPaint.measureText(label(set)) + gap;
        }
    }

    private static String label(LineDataSet set) {
        return set.getLabel() != null ? set.getLabel() : "";
    }

    private void line(Canvas canvas, float x1, float y1, float x2, float y2, int color, float width) {
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(color);
        mLinePaint.setStrokeWidth(width);
        canvas.drawLine(x1, y1, x2, y2, mLinePaint);
    }

    private static float xPos(int index, int xCount, RectF plot) {
        if (xCount <= 1) {
            return plot.centerX();
        }
        return plot.left + plot.width() * index / (xCount - 1);
    }

    private static float yPos(float value, float yMin, float yMax, RectF plot) {
        return plot.bottom - plot.height() * (value - yMin) / (yMax - yMin);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mPhaseX = 1f;
        }
        super.onDetachedFromWindow();
    }
}
