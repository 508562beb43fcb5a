/*
 * Shows a second FAQ page in a WebView titled with the feedback-question text, with a back arrow
 * that finishes the screen. The layout is set before initWebView because that method looks up the
 * title, back arrow and WebView in it. The layout is adjusted only after those views are wired.
 * Entering and leaving both use a fade.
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

public class QuestionCherryActivity extends BaseActivity {
    private WebView webView;
    MessageDialog progressDialog;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.feedback_question_title);
        findViewById(R.id.left).setOnClickListener(v -> finish());
        // The progress dialog is only built and configured here; it cannot be dismissed by
        // touching outside it.
        progressDialog = new MessageDialog(this, MessageDialog.DialogType.PROGRESS);
        progressDialog.setMessage(R.string.wait_please);
        progressDialog.setCanceledOnTouchOutside(false);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://s3-ap-northeast-1.amazonaws.com/common-contents.example/docs/faq/faq_01.html");
        // The client gets this activity so its callbacks can work on the screen, including its
        // progressDialog.
        webView.setWebViewClient(new QuestionCherryWebClient(this));
    }

    @Override
    public void finish() {
        super.finish();
        // The fade overrides the exit animation because it is requested immediately after
        // super.finish.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This transition call follows super.onCreate, so the opening animation fades as well.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_question_cherry);
        initWebView();
        AroundApplication.getInstance().adjustLayoutAll(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history. Only when there is no earlier page does the key
        // fall through to the default handling, which finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
