/*
 * Shows the community guidelines page in a WebView with JavaScript turned on, using fade
 * transitions on entry and exit. A progress dialog is built here and left to the activity's other
 * code, such as the CommunityGuidelinesWebClient that receives this activity. The back key steps
 * through the page's history before it leaves the screen.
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

public class CommunityGuidelinesActivity extends BaseActivity {
    private WebView webView;
    MessageDialog progressDialog;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        setContentView(R.layout.activity_community_guidelines);

        setupWebView();

        AroundApplication.getInstance().adjustLayoutAll(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        ((TextView) findViewById(R.id.tv_title))
                .setText(R.string.around_community_guidelines);

        findViewById(R.id.left).setOnClickListener(v -> finish());

        // Created but not shown here; outside touches do not cancel it.
        progressDialog = new MessageDialog(this, MessageDialog.DialogType.PROGRESS);
        progressDialog.setMessage(R.string.wait_please);
        progressDialog.setCanceledOnTouchOutside(false);

        webView = (WebView)findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://contents.example/docs/guideline/guide.html");
        // The client gets this activity, which gives it access to the progressDialog field.
        webView.setWebViewClient(new CommunityGuidelinesWebClient(this));
    }

    /**
     * WebView back button event
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through web history while any exists; only with no history left does the
        // default back handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }
}
