/*
 * Moves ChartActivity back one week. It re-enables the next-week control, steps currentWeek back,
 * and shows the new week's label. It enables the previous-week control only while the week still
 * lies after userStartDate, then refreshes the chart through update().
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import com.privibex.app.around.util.DateUtil;

class ChartPrevWeekClickListener implements View.OnClickListener {
    final ChartActivity activity;

    ChartPrevWeekClickListener(ChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nextDateView.setEnabled(true);
        activity.currentWeek = DateUtil.getPrevWeek(activity.currentWeek);
        activity.tvDate.setText(DateUtil.toWeekString(activity.currentWeek));

        // The comparison is strict, so a week whose millisecond value equals userStartDate
        // disables going back any further.
        if (activity.currentWeek.getTimeInMillis() > activity.userStartDate.getTimeInMillis()) {
            activity.prevDateView.setEnabled(true);
        } else {
            activity.prevDateView.setEnabled(false);
        }

        activity.update();
    }


}
