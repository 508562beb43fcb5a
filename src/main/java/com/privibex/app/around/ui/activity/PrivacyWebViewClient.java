/*
 * Drives a PrivacyActivity's progress dialog from WebView page events and keeps followed links
 * inside the same WebView. Each page start shows the dialog unless it is already up, each page
 * finish dismisses it, and a resource error reports a server-error message through AppUtils.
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

class PrivacyWebViewClient extends WebViewClient {
  final PrivacyActivity activity;

  PrivacyWebViewClient(PrivacyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    MessageDialog.dismiss(this.activity.progressDialog);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    // The isShowing check keeps repeated page starts, such as redirects, from calling show again.
    if(this.activity.progressDialog != null && !this.activity.progressDialog.isShowing()) {
      this.activity.progressDialog.show();
    }

  }

  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    AppUtils.onFailure(null, this.activity.getString(R.string.invalid_internal_server_error));
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Loading the URL here and returning true keeps navigation in this WebView rather than handing
    // it to another app.
    view.loadUrl(url);
    return true;
  }
}
