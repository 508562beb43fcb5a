/*
 * Drives a TermsActivity's progress dialog from WebView page events and keeps followed links
 * inside the same WebView. A page start shows the dialog if it is not already showing, a page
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

class TermsWebViewClient extends WebViewClient {
  final TermsActivity activity;

  TermsWebViewClient(TermsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    MessageDialog.dismiss(this.activity.progressDialog);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    // The null and isShowing checks keep repeated page starts from calling show on a missing or
    // visible dialog.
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
    // Returning true after loading the URL here keeps navigation in this WebView instead of
    // another app.
    view.loadUrl(url);
    return true;
  }
}
