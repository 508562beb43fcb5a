/*
 * Server callback for an emotion change made from the search screen. Success sends an
 * EmotionChangedEvent through the activity's helper and closes the screen. Failure reports the
 * error with the internal-server-error string and keeps the screen open.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.R;
import com.privibex.app.around.data.EmotionChangedEvent;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.util.app.AppUtils;

class EmotionSearchCompleteListener implements ExchangeListener {
  final EmotionSearchActivity activity;

  EmotionSearchCompleteListener(EmotionSearchActivity activity) {
    this.activity = activity;
  }

  @Override public void onSuccess(Object object) {
    activity.helper.send(new EmotionChangedEvent());
    activity.finish();
  }

  @Override public void onFailure(int errorCode, ApiResponse err) {
    AppUtils.onFailure(err, activity.getString(R.string.invalid_internal_server_error));
  }
}
