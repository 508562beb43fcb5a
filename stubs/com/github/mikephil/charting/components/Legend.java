// Stand-in for MPAndroidChart 2.x Legend (MPAndroidChart is not served here): one row below the
// chart with a colour square and the label of each data set.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendPosition {
        /**
         * Below-chart only; MPAndroidChart also has right- and left-of-chart positions.
         */
        BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER
    }

    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;

    public void setPosition(LegendPosition position) {
        mPosition = position;
    }

    public LegendPosition getPosition() {
        return mPosition;
    }
}
