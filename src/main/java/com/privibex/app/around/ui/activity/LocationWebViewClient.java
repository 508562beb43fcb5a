/*
 * Web view client for the location screen that keeps overridden URLs in the same web view and ties
 * the screen's progress dialog to page loading. Page start shows the dialog if present and hidden,
 * page finish dismisses it, and any load error shows a generic server-error message.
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

class LocationWebViewClient extends WebViewClient {
    private final LocationActivity activity;

    LocationWebViewClient(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The URL is loaded here and true is returned, so the web view treats the navigation as
        // handled and does not hand it to another app.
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
