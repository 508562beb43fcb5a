/*
 * Handles the reply to a weekly-count request made for a CherryActivity. Both outcomes hide the
 * activity's progress view first. A failure reports a server-error message through AppUtils. A
 * success shows the chart, and when the result is a WeeklyCount it caches and draws it.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.WeeklyCount;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.util.app.AppUtils;

class CherryExchangeListener implements ExchangeListener {
  final CherryActivity activity;

  CherryExchangeListener(CherryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(int code, ApiResponse response) {
    this.activity.progressView.setVisibility(View.INVISIBLE);
    AppUtils.onFailure(response, AroundApplication.getInstance().getActivity().getString(R.string.invalid_internal_server_error));
  }

  @Override
  public void onSuccess(Object result) {
    this.activity.progressView.setVisibility(View.INVISIBLE);
    this.activity.chart.setVisibility(View.VISIBLE);
    // Results of any other type leave the chart visible but neither cached nor drawn.
    if(result instanceof WeeklyCount) {
      WeeklyCount weeklyCount = (WeeklyCount)result;
      // The cache key is currentWeek's millisecond value as read when the reply arrives, not when
      // the request was sent.
      this.activity.statsCache.put(this.activity.currentWeek.getTimeInMillis(), weeklyCount);
      this.activity.drawChart(weeklyCount);
    }

  }
}
