/*
 * Drives the email screen. An unauthenticated user types an address and asks for a confirmation
 * code; an authenticated user sees logout and an entry to email deletion. The AUTHENTICATED extra
 * picks the starting panel. When it is false, each onResume queries account state, and
 * RegisterEmailExchangeListener applies the answer to the flags and views. While a request is
 * pending, RegisterEmailHandler repeats that query until onPause removes its messages.
 * progressDialog, countDownTimer, requested and the views are package-visible, because the
 * listener and text watcher read and write them directly.
 */
package com.privibex.app.around.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.image.CommonUtils;
import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.common.api.Analytics;
import com.privibex.app.around.common.api.NavigationRouter;
import com.privibex.app.around.event.ArticleIdListRequest;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.util.Analytics2;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.NetworkErrors;
import com.privibex.app.around.util.app.AppUtils;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterEmailActivity extends BaseActivity {
    /**
     * A missing extra reads as false, so the screen then opens on the registration panel and polls
     * account state.
     */
    public static final String AUTHENTICATED = "authenticated";

    /**
     * Created at the end of onCreate, so it already exists when onResume and onPause use it.
     */
    RegisterEmailHandler handler;

    TextView registrationButton;
    EditText emailInput;
    TextView emailInfoText;

    @Inject
    ArticleRepository dataManager;
    @Inject
    EventBus eventBus;

    /**
     * One progress dialog is shared by requestEmailCode, requestAccountInfo and the exchange
     * listener. While it shows, both request methods return early, which keeps their server calls
     * from overlapping.
     */
    MessageDialog progressDialog = null;

    private MessageDialog registrationDialog = null;
    private MessageDialog logoutDialog = null;
    private MessageDialog logoutProgressDialog = null;
    private ExchangeListener exchangeListener = null;
    /**
     * Counts down to the code's expiry on the registration button. It is replaced and cancelled by
     * the exchange listener and also cancelled in finish.
     */
    CommonUtils.CountDownTextTimer countDownTimer = null;
    /**
     * True while the server reports a pending request. It makes the registration button show a
     * notice instead of asking for a new code.
     */
    boolean requested = false;
    boolean authenticated = false;
    /**
     * Set when logout starts and read when the combined result arrives; it decides whether an
     * ArticleIdListRequest is sent on the event bus.
     */
    private boolean logoutPending = false;

    @Override
    public void finish() {
        super.finish();
        // The dialog and timer are released here so they do not outlive the window or keep writing
        // to the button.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Injection runs before any view or listener is set up, so dataManager and eventBus are
        // ready before a click can reach logout.
        activityComponent().inject(this);
        setContentView(R.layout.activity_email_info);

        // The extra must be read before initViews, which uses authenticated to choose the visible
        // panel.
        if (getIntent() != null) {
            authenticated = getIntent().getBooleanExtra(AUTHENTICATED, false);
        }

        initViews();
        AroundApplication.getInstance().adjustLayoutAll(this);
        handler = new RegisterEmailHandler(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing what=0 messages stops polling while the screen is in the background. The next
        // onResume queries again, and a Requested answer re-arms the delay.
        handler.removeMessages(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An authenticated screen makes no account query here; only the registration path needs
        // live state.
        if (!authenticated) {
            requestAccountInfo(true);
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.email);
        findViewById(R.id.left).setOnClickListener(v -> finish());
        if (!authenticated) {
            findViewById(R.id.ll_registration).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_account_management).setVisibility(View.VISIBLE);
        }
        registrationButton = (TextView) findViewById(R.id.tv_registration);
        emailInput = (EditText) findViewById(R.id.input);
        emailInfoText = (TextView) findViewById(R.id.tv_email_info);

        RegisterEmailTextWatcher textWatcher = new RegisterEmailTextWatcher(this);
        emailInput.addTextChangedListener(textWatcher);

        // Hides the keyboard first. Before a request, it shows a confirmation that names the typed
        // address. While a request is pending, it shows a notice instead. When authenticated and
        // not requested, nothing is shown. A dialog still on screen is never replaced.
        registrationButton.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) emailInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
            emailInput.clearFocus();
            if (!requested && !authenticated) {
                if (registrationDialog == null || !registrationDialog.isShowing()) {
                    registrationDialog = new MessageDialog(this);
                    registrationDialog.setTitle(R.string.notify);
                    registrationDialog.setMessage(String.format(getString(R.string.email_request_dlg), emailInput.getText().toString()));
                    // Dismissing first keeps the confirmation from staying behind the progress
                    // dialog that requestEmailCode opens.
                    registrationDialog.setPositiveButton(R.string.yes, v1 -> {
                        if (registrationDialog != null) {
                            registrationDialog.dismiss();
                        }
                        requestEmailCode();
                    });
                    registrationDialog.setNegativeButton(R.string.no);
                    registrationDialog.setCanceledOnTouchOutside(false);
                    registrationDialog.show();
                }
            } else if (requested) {
                if (registrationDialog == null || !registrationDialog.isShowing()) {
                    registrationDialog = new MessageDialog(this);
                    registrationDialog.setTitle(R.string.notify);
                    registrationDialog.setMessage(R.string.email_requested_button);
                    registrationDialog.setPositiveButton(R.string.confirm);
                    registrationDialog.setCanceledOnTouchOutside(false);
                    registrationDialog.show();
                }
            }
        });

        // Repeated taps while the logout dialog is up are ignored.
        findViewById(R.id.rl_logout).setOnClickListener(view -> {
            if (logoutDialog != null && logoutDialog.isShowing()) {
                return;
            }
            logoutDialog = new MessageDialog(RegisterEmailActivity.this);
            logoutDialog.setTitle(R.string.notify);
            logoutDialog.setMessage(R.string.do_you_want_to_logout);
            logoutDialog.setPositiveButton(R.string.yes, v -> {
                MessageDialog.dismiss(logoutDialog);
                logout();
            });
            logoutDialog.setNegativeButton(R.string.no);
            logoutDialog.setCanceledOnTouchOutside(false);
            logoutDialog.show();
        });

        // Launches DeleteEmailActivity from the activity that AroundApplication reports as
        // current, not from this one.
        findViewById(R.id.rl_leave).setOnClickListener(v -> startActivity(new Intent(AroundApplication.getInstance().getActivity(), DeleteEmailActivity.class)));

        // Created after all views are looked up, because the listener's callbacks write to
        // emailInput, emailInfoText and registrationButton.
        exchangeListener = new RegisterEmailExchangeListener(this);
    }

    private void logout() {
        logoutPending = true;
        // A showing progress dialog means a logout is in flight, so a second call does not start
        // another server round trip.
        if (logoutProgressDialog != null && logoutProgressDialog.isShowing()) {
            return;
        }
        logoutProgressDialog = new MessageDialog(RegisterEmailActivity.this, MessageDialog.DialogType.PROGRESS);
        logoutProgressDialog.setMessage(getString(R.string.wait_please));
        logoutProgressDialog.setCanceledOnTouchOutside(false);
        // The key listener consumes every key, including back, so the user cannot close the dialog
        // while the calls run.
        logoutProgressDialog.setOnKeyListener((d, k, event) -> true);
        logoutProgressDialog.show();

        // Analytics events gathered so far are flushed before the session is ended on the server.
        Analytics2.INSTANCE.flush();

        // A failing session end becomes a null item, so only the logout call can fail the combined
        // stream.
        Observable<Void> sessionEnd = dataManager.sessionEnd(AroundApplication.uidRequest())
            .onErrorReturn(e -> null);

        AroundApplication.getInstance().getMainActivity();
        // zip waits for one item from each call and merges them with RegisterEmailFunc.
        // subscribeOn puts the calls on the IO scheduler, and observeOn brings callbacks to the
        // main thread, where dialogs and preferences are touched. The completion handler runs only
        // after both streams finish without error. It then clears the user, opens StartActivity
        // and finishes all activities.
        Observable.zip(sessionEnd, dataManager.logout(AroundApplication.uidRequest()), RegisterEmailFunc.INSTANCE)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe((obj) -> {
                MessageDialog.dismiss(logoutProgressDialog);
                // Stored per-user values are reset: the card count becomes -1 and the saved post
                // content is cleared.
                AroundPreference.getInstance().putInt(this, AroundConfig.PreferenceKey.KEY_PASS_CARD_FULL_COUNT.name(), -1);
                AroundPreference.getInstance().putString(this, AroundConfig.PreferenceKey.KEY_POST_CONTENT.name(), null);
                if (logoutPending) {
                    ArticleIdListRequest request = new ArticleIdListRequest(null);
                    eventBus.send(request);
                }
            }, e -> {
                MessageDialog.dismiss(logoutProgressDialog);
                AppUtils.onFailure(NetworkErrors.networkFailResponse(e), getString(R.string.invalid_internal_server_error));
            }, () -> {
                AroundApplication.setUser(null);
                Intent intent = new Intent();
                intent.setClass(RegisterEmailActivity.this, StartActivity.class);
                // SINGLE_TOP with CLEAR_TOP reuses an existing StartActivity in the task and drops
                // activities above it. activityFinishAll then closes the rest.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                AroundApplication.getInstance().activityFinishAll();
            });
    }

    private void requestEmailCode() {
        // Returns silently while any progress dialog shows, which also blocks a double submission
        // from fast taps.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        if (emailInput.getText() == null) {
            return;
        }
        progressDialog = new MessageDialog(AroundApplication.getInstance().getActivity(), MessageDialog.DialogType.PROGRESS);
        progressDialog.setMessage(getString(R.string.wait_please));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // exchangeListener is passed as the callback. Its onSuccess and onFailure both dismiss
        // progressDialog and apply the reply to the screen.
        Analytics.email(emailInput.getText().toString(), exchangeListener);
    }

    /**
     * show is false for the handler's polls, so they refresh state without a dialog. A dialog
     * already showing still skips the query.
     */
    private void requestAccountInfo(boolean show) {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        if (show) {
            progressDialog = new MessageDialog(AroundApplication.getInstance().getActivity(), MessageDialog.DialogType.PROGRESS);
            progressDialog.setMessage(getString(R.string.wait_please));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        // The listener's Requested branch queues the next handler message. While the server keeps
        // answering Requested, this query repeats every DELAYED_TIME ms.
        NavigationRouter.account(0, exchangeListener);
    }

    // Re-queries the account state while a registration request is pending.
    static class RegisterEmailHandler extends Handler {
        /**
         * Delay in milliseconds between polls; 5000 means one account query about every five
         * seconds while a request is pending.
         */
        public static int DELAYED_TIME = 5000;
        /**
         * The weak reference keeps queued messages from holding the activity in memory. Once it is
         * cleared, a message does nothing.
         */
        private final WeakReference<RegisterEmailActivity> activityRef;

        RegisterEmailHandler(RegisterEmailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterEmailActivity activity = activityRef.get();
            if (activity != null) {
                activity.requestAccountInfo(false);
            }
        }
    }
}
