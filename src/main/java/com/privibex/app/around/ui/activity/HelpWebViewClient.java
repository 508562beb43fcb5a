/*
 * WebViewClient for HelpActivity that keeps navigation inside the view and ties the activity's
 * progress dialog to page loads. The dialog is shown when a page starts, unless it is already
 * visible, and dismissed when the page finishes. A reported resource error shows the generic
 * server-error message.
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

class HelpWebViewClient extends WebViewClient {

	final HelpActivity activity;

	HelpWebViewClient(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps links inside this WebView.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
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
