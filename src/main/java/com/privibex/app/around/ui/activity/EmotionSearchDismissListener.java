/*
 * When the dialog closes, this cancels the activity's add request if it exists and has neither
 * finished nor been cancelled, so a closed dialog does not leave that request running.
 */
package com.privibex.app.around.ui.activity;

import android.content.DialogInterface;

class EmotionSearchDismissListener implements DialogInterface.OnDismissListener {
  final EmotionSearchActivity activity;

  EmotionSearchDismissListener(EmotionSearchActivity activity) {
    this.activity = activity;
  }

  @Override public void onDismiss(DialogInterface dialogInterface) {
    if (activity.addRequest != null && (!activity.addRequest.isFinished()
        && !activity.addRequest.isCancelled())) {
      activity.addRequest.cancel();
    }
  }
}
