/*
 * Web view client for the license screen that loads overridden URLs in the same web view and shows
 * the screen's progress dialog during page loads. The dialog is shown only if it exists and is not
 * already visible. Page finish dismisses it, and a load error shows a generic server-error
 * message.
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

class LicenseWebViewClient extends WebViewClient {
    private final LicenseActivity activity;

    LicenseWebViewClient(LicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the URL tells the web view the request was handled here, so
        // it is not passed to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        MessageDialog.dismiss(activity.progressDialog);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        AppUtils.onFailure(null, activity.getString(R.string.invalid_internal_server_error));
    }
}
