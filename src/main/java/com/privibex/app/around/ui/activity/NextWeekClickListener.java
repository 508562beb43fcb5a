/*
 * Chart-screen handler that moves the displayed week forward by one, updates the date label and
 * the previous and next buttons, and refreshes the chart through update.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import com.privibex.app.around.util.DateUtil;

import java.util.Calendar;

class NextWeekClickListener implements View.OnClickListener {
    final ChartActivity activity;

    NextWeekClickListener(final ChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Moving forward always leaves an earlier week to go back to, so the previous button is
        // enabled again.
        activity.prevDateView.setEnabled(true);
        activity.currentWeek = DateUtil.getNextWeek(activity.currentWeek);
        final Calendar next = DateUtil.getNextWeek(activity.currentWeek);
        activity.tvDate.setText(DateUtil.toWeekString(activity.currentWeek));
        Calendar calendar = Calendar.getInstance();
        // The next button is disabled once the week after the new current week lies later than the
        // present time, which keeps the user out of future weeks.
        if (next.getTimeInMillis() > calendar.getTimeInMillis()) {
            activity.nextDateView.setEnabled(false);
        }
        activity.update();
    }
}
