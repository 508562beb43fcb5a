/*
 * Shows an FAQ page in a WebView under the feedback-question title, with a back arrow that closes
 * the screen. onCreate must call setContentView before initWebView, because every findViewById
 * there reads that layout. The layout is adjusted by the application only after the views are
 * wired. The screen fades both when it opens and when it closes.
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

public class QuestionCardReturnActivity extends BaseActivity {
    private WebView webView;
    MessageDialog progressDialog;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.feedback_question_title);
        findViewById(R.id.left).setOnClickListener(v -> finish());
        // The progress dialog is prepared but not shown here; the flag keeps a touch outside it
        // from cancelling it.
        progressDialog = new MessageDialog(this, MessageDialog.DialogType.PROGRESS);
        progressDialog.setMessage(R.string.wait_please);
        progressDialog.setCanceledOnTouchOutside(false);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://s3-ap-northeast-1.amazonaws.com/common-contents.example/docs/faq/faq_02.html");
        // The client is built with this activity, so its page callbacks can reach this screen's
        // fields such as progressDialog.
        webView.setWebViewClient(new QuestionCardReturnWebClient(this));
    }

    @Override
    public void finish() {
        super.finish();
        // The call comes right after super.finish, so the fade replaces the default exit
        // animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate, so the fade also applies when the screen opens.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_question_card_return);
        initWebView();
        AroundApplication.getInstance().adjustLayoutAll(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the WebView has a page to return to. Otherwise the
        // default handling finishes the activity, which runs the fade in finish.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
