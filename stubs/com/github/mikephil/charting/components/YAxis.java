// Stand-in for MPAndroidChart 2.x YAxis (MPAndroidChart is not served here): the value axis; its
// range starts at zero (or the lowest value, if below zero) and ends at the highest value, with
// labelCount labels spread evenly over it and written by the value formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {

    /** Decimal places the default formatter writes; a formatter set by the app decides itself. */
    public int mDecimals;

    private YAxisValueFormatter mValueFormatter;
    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private boolean mStartAtZero = true;

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /**
     * Null until set; MPAndroidChart's getter returns a default formatter made from mDecimals
     * instead.
     */
    public YAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    /** Number of labels (1 to 25); force puts exactly that many, evenly spaced, over the range. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(1, Math.min(25, count));
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    public boolean isStartAtZeroEnabled() {
        return mStartAtZero;
    }

    /** The label text of a value: the formatter's, or the value with mDecimals places. */
    public String getFormattedLabel(float value) {
        // Takes a value; MPAndroidChart's version takes an index into the axis's computed label
        // entries.
        if (mValueFormatter != null) {
            return mValueFormatter.getFormattedValue(value, this);
        }
        return String.format(java.util.Locale.getDefault(), "%." + Math.max(0, Math.min(mDecimals, 10)) + "f", value);
    }
}
