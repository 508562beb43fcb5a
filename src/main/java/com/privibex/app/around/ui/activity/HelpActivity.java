/*
 * Help screen that shows the help page in a WebView with JavaScript turned on and a
 * HelpWebViewClient built with this activity. Opening and closing use fade transitions. The
 * progress dialog is created here but never shown by this class, and it is left package-visible.
 * The back key moves through the WebView's page history before it leaves the screen.
 */
package com.privibex.app.around.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.ui.base.BaseActivity;

public class HelpActivity extends BaseActivity {
    private WebView webView;
    MessageDialog progressDialog;

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.help);

        findViewById(R.id.left).setOnClickListener((final View v) -> finish());

        // The progress dialog is set up but not shown here, and it cannot be cancelled by touching
        // outside it.
        progressDialog = new MessageDialog(this, MessageDialog.DialogType.PROGRESS);
        progressDialog.setMessage(R.string.wait_please);
        progressDialog.setCanceledOnTouchOutside(false);

        webView = (WebView) findViewById(R.id.webview);
        // JavaScript is enabled before the page loads, and the client is attached right after
        // loadUrl is called.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://help-content.example/docs/help/ko_android.html");
        webView.setWebViewClient(new HelpWebViewClient(this));
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_help);

        initViews();

        AroundApplication.getInstance().adjustLayoutAll(this);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back steps to the previous page while there is one; otherwise the key, like any other
        // key, goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
