/*
 * Applies a picked start time for the vibBan period. A start equal to the current end is refused
 * with a toast. Otherwise the activity fields, the start label and both preferences are updated,
 * and checkVibBanPeriod runs last.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.util.ToastUtil;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

class SettingsStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
  final SettingsStartTimeClickListener owner;

  SettingsStartTimeSetListener(SettingsStartTimeClickListener owner) {
    this.owner = owner;
  }

  @Override public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute,
      int second) {
    // Example: with the end at 07:00, picking 07:00 shows the toast and keeps the old start, while
    // 06:59 is accepted. The picked seconds are ignored.
    if (hour == owner.activity.vibBanEndHour && minute == owner.activity.vibBanEndMinute) {
      ToastUtil.show(R.string.invalid_vib_ban_time);
    } else {
      owner.activity.vibBanStartHour = hour;
      owner.activity.vibBanStartMinute = minute;
      owner.activity.setTimeLabel(owner.activity.vibBanStartText, owner.activity.vibBanStartHour,
          owner.activity.vibBanStartMinute);
      // Hour and minute go under separate keys and are written before checkVibBanPeriod reads the
      // new state.
      AroundPreference.getInstance()
          .putInt(owner.activity, AroundConfig.PreferenceKey.KEY_VIB_BAN_START_HOUR.name(), owner.activity.vibBanStartHour);
      AroundPreference.getInstance()
          .putInt(owner.activity, AroundConfig.PreferenceKey.KEY_VIB_BAN_START_MINUTE.name(), owner.activity.vibBanStartMinute);
      owner.activity.checkVibBanPeriod();
    }
  }
}
