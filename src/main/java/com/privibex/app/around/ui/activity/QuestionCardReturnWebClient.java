/*
 * WebView client for QuestionCardReturnActivity that loads every overridden URL in the same view.
 * It drives the activity's progressDialog from page events: show on start if present and hidden,
 * dismiss on finish. A resource error shows the generic server-error string through
 * AppUtils.onFailure.
 */
package com.privibex.app.around.ui.activity;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.R;
import com.privibex.app.around.util.app.AppUtils;

class QuestionCardReturnWebClient extends WebViewClient {
  final QuestionCardReturnActivity activity;

  QuestionCardReturnWebClient(QuestionCardReturnActivity activity) {
    this.activity = activity;
  }

  @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    // Returning true after loadUrl means the WebView does not pass the link to another app.
    return true;
  }

  @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
    // The null check covers activities that have not created a dialog, and isShowing avoids a
    // second show during redirects.
    if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
      activity.progressDialog.show();
    }
  }

  @Override public void onPageFinished(WebView view, String url) {
    MessageDialog.dismiss(activity.progressDialog);
  }

  @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    AppUtils.onFailure(null, activity.getString(R.string.invalid_internal_server_error));
  }
}
