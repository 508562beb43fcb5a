/*
 * Cancel handler for the end-time picker. Cancelling runs no code, so the stored end time and its
 * label stay as they were.
 */
package com.privibex.app.around.ui.activity;

import android.content.DialogInterface;

class SettingsEndTimeCancelListener implements DialogInterface.OnCancelListener {
  final SettingsEndTimeClickListener owner;

  SettingsEndTimeCancelListener(SettingsEndTimeClickListener owner) {
    this.owner = owner;
  }

  @Override public void onCancel(DialogInterface dialogInterface) {

  }
}
