/*
 * WebView client for CommunityGuidelinesActivity that keeps link navigation inside the same
 * WebView. It ties the activity's progressDialog to page loads, showing it when a page starts and
 * dismissing it when the page finishes. Load errors are reported as a generic server-error message
 * through AppUtils.onFailure.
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

class CommunityGuidelinesWebClient extends WebViewClient {
  final CommunityGuidelinesActivity activity;

  CommunityGuidelinesWebClient(CommunityGuidelinesActivity activity) {
    this.activity = activity;
  }

  @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Loading the URL here and returning true keeps the link in this WebView instead of handing it
    // to the system.
    view.loadUrl(url);
    return true;
  }

  @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
    // A null dialog is skipped, and the isShowing test keeps an already visible dialog from being
    // shown again on redirects.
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
