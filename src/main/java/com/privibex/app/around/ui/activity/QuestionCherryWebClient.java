/*
 * WebView client for QuestionCherryActivity that keeps navigation inside its WebView. It shows the
 * activity's progressDialog when a page starts, if it exists and is not visible, and dismisses it
 * when the page finishes. Load errors become the generic server-error message via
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

class QuestionCherryWebClient extends WebViewClient {
  final QuestionCherryActivity activity;

  QuestionCherryWebClient(QuestionCherryActivity activity) {
    this.activity = activity;
  }

  @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // The URL is loaded here, and returning true stops the system from opening it elsewhere.
    view.loadUrl(url);
    return true;
  }

  @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
    if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
      activity.progressDialog.show();
    }
  }

  @Override public void onPageFinished(WebView view, String url) {
    MessageDialog.dismiss(activity.progressDialog);
  }

  @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    // The error details are not used; only the fixed server-error string is shown.
    AppUtils.onFailure(null, activity.getString(R.string.invalid_internal_server_error));
  }
}
