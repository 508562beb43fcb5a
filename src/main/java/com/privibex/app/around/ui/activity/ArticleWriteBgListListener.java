/*
 * Handles the reply to a background-list request on the article-write screen. Success caches the
 * list in the application, copies it into the activity and enables the change-background button.
 * Failure reports the error and closes the screen. Both paths dismiss the waiting dialog first.
 */
package com.privibex.app.around.ui.activity;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.util.app.AppUtils;

import java.util.ArrayList;

class ArticleWriteBgListListener implements ExchangeListener {
  final ArticleWriteActivity activity;
  final MessageDialog dialog;

  ArticleWriteBgListListener(ArticleWriteActivity activity, MessageDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override public void onSuccess(Object object) {
    dialog.dismiss();

    // A null or non-list result only dismisses the dialog and leaves the button state unchanged.
    if (object != null && object instanceof ArrayList) {
      ArrayList list = (ArrayList) object;
      AroundApplication.getInstance().setBgList(list);
      // The activity gets a new ArrayList built from the application's list, so edits to
      // activity.backgrounds do not change that list.
      activity.backgrounds = new ArrayList<>(AroundApplication.getInstance().getBgList());
      activity.changeBackgroundButton.setEnabled(true);

      // A draft keeps its own background. setBackgroundByIndex(-1) is applied only when there is no
      // draft.
      if (activity.draft == null) activity.setBackgroundByIndex(-1);
    }
  }

  @Override public void onFailure(int errorCode, ApiResponse err) {
    dialog.dismiss();
    AppUtils.onFailure(err, activity.getString(R.string.invalid_internal_server_error));
    // Finishing here means the write screen cannot stay open without a background list.
    activity.finish();
  }
}
