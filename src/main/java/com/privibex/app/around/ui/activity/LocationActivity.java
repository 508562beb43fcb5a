/*
 * Shows a remote location-terms text in a WebView with a title and a close button. It reuses the
 * license screen's layout, so that layout must hold the tv_title, left and webview ids used here.
 * onCreate must set the layout before setupViews runs its id lookups. A progress dialog is
 * prepared and this activity is passed to a LocationWebViewClient. The back key walks the WebView
 * history before closing the screen, and both transitions fade.
 */
package com.privibex.app.around.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.ui.base.BaseActivity;

public class LocationActivity extends BaseActivity
{

    MessageDialog progressDialog;
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    private void setupViews()
    {
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.location);

        findViewById(R.id.left).setOnClickListener(view->LocationActivity.this.finish());
        progressDialog = new MessageDialog(this, MessageDialog.DialogType.PROGRESS);
        progressDialog.setMessage(R.string.wait_please);
        // The dialog is not cancelled by touches outside it.
        progressDialog.setCanceledOnTouchOutside(false);
        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.loadUrl("https://docs-host.example/docs/location/location_ko.txt");
        webView.setWebViewClient(new LocationWebViewClient(this));
    }


    @Override
    public void finish()
    {
        super.finish();
        // Called after super.finish so the fade replaces the default closing animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // The license layout is shared with LicenseActivity; only the title and URL differ.
        setContentView(R.layout.activity_license);
        setupViews();
        AroundApplication.getInstance().adjustLayoutAll(this);
    }


    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Returning true consumes the back key while the WebView can still go back, so the
        // activity stays open.
        if(i == KeyEvent.KEYCODE_BACK && webView.canGoBack())
        {
        	webView.goBack();
            return true;
        } else
        {
            return super.onKeyDown(i, keyevent);
        }
    }
}
