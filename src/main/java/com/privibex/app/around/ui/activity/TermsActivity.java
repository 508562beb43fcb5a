/*
 * Shows the terms text in a WebView under a titled header, with fade transitions on opening and
 * closing. setupViews wires the back control, builds a progress dialog, enables JavaScript and
 * starts loading the terms URL with a TermsWebViewClient. The back key walks the WebView history
 * before it leaves the screen.
 */
package com.privibex.app.around.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.ui.base.BaseActivity;

public class TermsActivity extends BaseActivity {

	private WebView webView;
	MessageDialog progressDialog;

	@SuppressLint("SetJavaScriptEnabled")
	private void setupViews() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(R.string.terms);

		findViewById(R.id.left).setOnClickListener(v -> finish());

		progressDialog = new MessageDialog(this, MessageDialog.DialogType.PROGRESS);
		progressDialog.setMessage(R.string.wait_please);
		// Touches outside the dialog do not dismiss it.
		progressDialog.setCanceledOnTouchOutside(false);

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("https://contents.example/docs/terms/terms_ko.txt");
		webView.setWebViewClient(new TermsWebViewClient(this));
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same fade is applied here and in finish, so opening and closing look alike.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

		setContentView(R.layout.activity_terms);

		setupViews();
		AroundApplication.getInstance().adjustLayoutAll(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the pages visited in the WebView. Only when there is no history does
		// it fall through to the default handling, which closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
