/*
 * Opens a light-themed time picker without vibration, preset to the activity's stored start hour
 * and minute. It attaches the start-time set handler and the start-time cancel handler.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

class SettingsStartTimeClickListener implements View.OnClickListener {
  final SettingsActivity activity;

  SettingsStartTimeClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    // The calendar is lenient, so an out-of-range stored minute such as 60 rolls into the next
    // hour.
    Calendar timeCalendar = Calendar.getInstance();
    timeCalendar.set(Calendar.HOUR_OF_DAY, activity.vibBanStartHour);
    timeCalendar.set(Calendar.MINUTE, activity.vibBanStartMinute);
    timeCalendar.set(Calendar.SECOND, 0);
    timeCalendar.set(Calendar.MILLISECOND, 0);
    TimePickerDialog tpd =
        TimePickerDialog.newInstance(null, timeCalendar.get(Calendar.HOUR_OF_DAY),
            timeCalendar.get(Calendar.MINUTE), false);
    tpd.setThemeDark(false);
    tpd.vibrate(false);
    tpd.setOnCancelListener(new SettingsTimeCancelListener(this));
    tpd.setOnTimeSetListener(new SettingsStartTimeSetListener(this));
    tpd.show(activity.getFragmentManager(), "Timepickerdialog");
  }
}
