/*
 * Runs an email login screen: onCreate inflates the layout, initViews binds the views and creates
 * the one ExchangeListener that every request here shares, and a DelayedLoginHandler is made to
 * call sendEmailLogin when it receives a message. startLogin and sendVerificationCode each open a
 * wait dialog and send a request with the stored email, but only while no wait dialog is showing,
 * so repeated taps do not send duplicates. finish dismisses the dialog and cancels the countdown
 * timer, and logout clears the session. initViews must run before any request, because each
 * request passes listener, which is null until then.
 */
package com.privibex.app.around.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.dialog.MessageDialog;
import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.common.api.Analytics;
import com.privibex.app.around.common.api.NavigationRouter;
import com.privibex.app.around.common.api.UserApi;
import com.privibex.app.around.event.CertificationCompleteEvent;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.ui.base.BaseActivity;

import java.lang.ref.WeakReference;

public class EmailLoginActivity extends BaseActivity {

    /**
     * Holds the activity only through a WeakReference so a queued message does not keep a finished
     * activity in memory; once the activity is gone the message is dropped.
     */
    static class DelayedLoginHandler extends Handler {
        private final WeakReference<EmailLoginActivity> activityRef;

        public static int DELAYED_TIME = 5000;

        DelayedLoginHandler(EmailLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EmailLoginActivity activity = activityRef.get();
            if (activity != null) {
                activity.sendEmailLogin();
            }
        }
    }

    TextView registrationText;

    TextView headerText;

    EditText inputField;

    TextView emailInfoText;

    TextView expirationText;

    MessageDialog progressDialog = null;

    MessageDialog secondaryDialog = null;

    private ExchangeListener listener = null;

    CommonUtils.CountDownTextTimer countDownTimer = null;

    DelayedLoginHandler handler;

    boolean needsSend = false;

    String email = null;

    @Override
    public void finish() {
        // Teardown runs after super.finish: the wait dialog is dismissed so it does not outlive
        // its window, and the timer is nulled after cancel so a second finish call does not cancel
        // it again.
        super.finish();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Called after super.finish so the fade replaces the default closing animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_email_login);
        initViews();
        AroundApplication.getInstance().adjustLayoutAll(this);
        handler = new DelayedLoginHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops pending what=0 messages so no delayed login fires while the screen is paused.
        handler.removeMessages(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When needsSend is true on resume, the login request is sent again through
        // sendEmailLogin.
        if (needsSend) {
            sendEmailLogin();
        }
    }

    private void sendEmailLogin() {
        // Sends nothing while email is still null.
        if (email != null) {
            NavigationRouter.migration(email, 0, listener);
        }
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.have_account);

        TextView subTitle = (TextView) findViewById(R.id.tv_subtitle);
        subTitle.setText(R.string.do_email_login);

        View back = findViewById(R.id.left);
        back.setOnClickListener(new EmailLoginClickListener(this));

        registrationText = (TextView) findViewById(R.id.tv_registration);
        headerText = (TextView) findViewById(R.id.tv_header);
        inputField = (EditText) findViewById(R.id.input);
        emailInfoText = (TextView) findViewById(R.id.tv_email_info);
        expirationText = (TextView) findViewById(R.id.tv_expiration);

        EmailTextWatcher watcher = new EmailTextWatcher(this);
        inputField.addTextChangedListener(watcher);

        registrationText.setOnClickListener(new EmailLoginClickListener2(this));

        // Created last; startLogin, sendVerificationCode and sendEmailLogin all pass this same
        // listener.
        listener = new EmailLoginExchangeListener(this);
    }

    final void startLogin() {
        // A new dialog and request are made only when no dialog is showing, so a second tap during
        // a request is ignored.
        if (progressDialog == null || !progressDialog.isShowing()) {
            String message = getString(R.string.wait_please);
            // The dialog is attached to the activity that AroundApplication reports, not to this
            // activity directly.
            progressDialog = new MessageDialog(AroundApplication.getInstance().getActivity(), MessageDialog.DialogType.PROGRESS);
            progressDialog.setMessage(message);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // Sends the stored email together with the current text of inputField.
            UserApi.migration(email, inputField.getText().toString(), 0, listener);
        }
    }

    /**
     * Clears the user and resets the pass card count to -1. It then opens StartActivity on a
     * cleared stack, finishes this screen, and posts CertificationCompleteEvent last.
     */
    final void logout() {
        AroundApplication.setUser(null);
        Intent intent = new Intent();
        AroundPreference.getInstance().putInt(this, AroundConfig.PreferenceKey.KEY_PASS_CARD_FULL_COUNT.name(), -1);
        intent.setClass(this, StartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        AroundApplication.getInstance().bus().send(new CertificationCompleteEvent());
    }

    final void sendVerificationCode() {
        // Uses the same guard as startLogin, so the two requests share one wait dialog slot.
        if (progressDialog == null || !progressDialog.isShowing()) {
            String message = getString(R.string.wait_please);
            progressDialog = new MessageDialog(AroundApplication.getInstance().getActivity(), MessageDialog.DialogType.PROGRESS);
            progressDialog.setMessage(message);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            Analytics.migration(email, listener);
        }
    }
}
