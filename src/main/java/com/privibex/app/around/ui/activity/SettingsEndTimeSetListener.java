/*
 * Applies a picked end time for the vibBan period. An end equal to the current start is refused
 * with a toast. Otherwise the activity fields, the end label and both preferences are updated, and
 * checkVibBanPeriod runs last.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.util.ToastUtil;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

class SettingsEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
  final SettingsEndTimeClickListener owner;

  SettingsEndTimeSetListener(SettingsEndTimeClickListener owner) {
    this.owner = owner;
  }

  @Override public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute,
      int second) {
    // Example: with the start at 23:00, picking 23:00 shows the toast and keeps the old end, while
    // 23:01 is accepted. The picked seconds are ignored.
    if (hour == owner.activity.vibBanStartHour && minute == owner.activity.vibBanStartMinute) {
      ToastUtil.show(R.string.invalid_vib_ban_time);
    } else {
      owner.activity.vibBanEndHour = hour;
      owner.activity.vibBanEndMinute = minute;
      owner.activity.setTimeLabel(owner.activity.vibBanEndText, owner.activity.vibBanEndHour,
          owner.activity.vibBanEndMinute);
      // Hour and minute go under separate keys and are written before checkVibBanPeriod reads the
      // new state.
      AroundPreference.getInstance()
          .putInt(owner.activity, AroundConfig.PreferenceKey.KEY_VIB_BAN_END_HOUR.name(), owner.activity.vibBanEndHour);
      AroundPreference.getInstance()
          .putInt(owner.activity, AroundConfig.PreferenceKey.KEY_VIB_BAN_END_MINUTE.name(), owner.activity.vibBanEndMinute);
      owner.activity.checkVibBanPeriod();
    }
  }
}
