/*
 * Wraps another exchange listener for emotion requests. On success it dismisses the dialog, sends
 * an EmotionChangedEvent on the application bus and then forwards the result to the wrapped
 * listener, if there is one. On failure it dismisses the dialog and reports the error, and the
 * wrapped listener is not called.
 */
package com.privibex.app.around.ui.activity;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.data.EmotionChangedEvent;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.util.app.AppUtils;

class EmotionSearchDelegatingListener implements ExchangeListener {
  final EmotionSearchActivity activity;
  final MessageDialog dialog;
  final ExchangeListener listener;

  EmotionSearchDelegatingListener(EmotionSearchActivity activity, MessageDialog dialog,
      ExchangeListener listener) {
    this.activity = activity;
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override public void onSuccess(Object object) {
    MessageDialog.dismiss(dialog);
    AroundApplication.getInstance().bus().send(new EmotionChangedEvent());

    if (this.listener != null) {
      listener.onSuccess(object);
    }
  }

  @Override public void onFailure(int errorCode, ApiResponse err) {
    dialog.dismiss();
    // The fallback text is read from the application's current activity, not from the activity
    // field.
    AppUtils.onFailure(err,
        AroundApplication.getInstance()
            .getActivity()
            .getString(R.string.invalid_internal_server_error));
  }
}
