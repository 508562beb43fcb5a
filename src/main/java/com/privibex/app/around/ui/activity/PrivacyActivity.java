/*
 * Shows the privacy text in a WebView under a title bar whose left button closes the screen, with
 * fade animations when it opens and closes. onCreate sets the layout before initWebView looks up
 * its views. The back key steps back through the WebView history before it closes the screen.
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

public class PrivacyActivity extends BaseActivity {
    private WebView webView;
    MessageDialog progressDialog;

    /**
     * 화면 초기화
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.privacy);
        findViewById(R.id.left).setOnClickListener(v -> finish());

        // 프로그레스 다이얼로그
        progressDialog = new MessageDialog(this, MessageDialog.DialogType.PROGRESS);
        progressDialog.setMessage(R.string.wait_please);
        // Touches outside the progress dialog do not dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);

        // WebView 설정
        webView = (WebView) findViewById(R.id.webview);
        // JavaScript 허용
        webView.getSettings().setJavaScriptEnabled(true);
        // 웹페이지 호출
        String google = "https://docs.example/privacy/privacy_ko.txt";
        webView.loadUrl(google);
        // 웹뷰 클라이언트 지정
        webView.setWebViewClient(new PrivacyWebViewClient(this));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_privacy);
        initWebView();
        // Scaling runs after initWebView so the views set up there are adjusted too.
        AroundApplication.getInstance().adjustLayoutAll(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK 버튼 이벤트 발생시 webView.canGoBack() : 페이지 뒤로 이동 가능하면 true
        if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // BACK 버튼에 의해 액티비티가 종료되지 않도록 true 리턴
            webView.goBack();
            return true;
        }
        // With no WebView history left, the default back handling closes the screen through the
        // overridden finish(), which plays the fade.
        return super.onKeyDown(keyCode, event);
    }
}
