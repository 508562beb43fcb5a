/*
 * Cancel handler for the start-time picker. Cancelling runs no code, so the stored start time and
 * its label stay as they were.
 */
package com.privibex.app.around.ui.activity;

import android.content.DialogInterface;

class SettingsTimeCancelListener implements DialogInterface.OnCancelListener {
  final SettingsStartTimeClickListener owner;

  SettingsTimeCancelListener(SettingsStartTimeClickListener owner) {
    this.owner = owner;
  }

  @Override public void onCancel(DialogInterface dialogInterface) {

  }
}
