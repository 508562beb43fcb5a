/*
 * Closes the user's account through deleteAccount, sending along the reason typed by the user. The
 * leave button calls requestLeave directly, with no confirmation step. requestLeave shows a
 * progress dialog that swallows keys, flushes analytics, and zips a session-end call with the
 * deletion call, subscribing on the IO scheduler and handling results on the main thread. On
 * success it posts an ArticleIdListRequest, clears the user and shows a notice whose dismissal
 * finishes every activity.
 */
package com.privibex.app.around.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.event.ArticleIdListRequest;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.model.ReportRequest;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.util.Analytics2;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.NetworkErrors;
import com.privibex.app.around.util.app.AppUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeleteEmailActivity extends BaseActivity {
    /**
     * Set to true at the start of each request and never reset, so the event check in the result
     * handler passes for every request this screen makes.
     */
    private boolean confirmed = false;

    TextView  leaveButton;
    EditText reasonInput;
    private MessageDialog progressDialog;

    @Inject
    ArticleRepository accountService;
    @Inject
    EventBus messageBus;

    private void bindViews() {
        ((TextView) findViewById(R.id.tv_title))
                .setText(R.string.do_leave);
        findViewById(R.id.left).setOnClickListener(v -> {
            finish();
        });

        leaveButton = (TextView) findViewById(R.id.tv_leave);
        reasonInput = (EditText) findViewById(R.id.input);
        reasonInput.addTextChangedListener(new DeleteEmailTextWatcher(this));

        // A single tap starts the request; there is no confirmation dialog on this screen.
        leaveButton.setOnClickListener(v -> requestLeave());
    }

    private void requestLeave() {
        confirmed = true;

        // Without an input field or its text nothing is sent, though confirmed has already been
        // set.
        if(reasonInput == null || reasonInput.getText() == null) return;

        // While the progress dialog is showing, further taps are ignored, so only one request runs
        // at a time.
        if (progressDialog != null && progressDialog.isShowing()) return;

        progressDialog = new MessageDialog(this, MessageDialog.DialogType.PROGRESS);
        progressDialog.setMessage(getString(R.string.wait_please));
        progressDialog.setCanceledOnTouchOutside(false);
        // Consuming every key keeps Back from closing the dialog during the request.
        progressDialog.setOnKeyListener((dialog, keyCode, event) -> true);
        progressDialog.show();

        Analytics2.INSTANCE.flush();

        // Errors from session end become a null item, so only a deleteAccount failure reaches the
        // error handler.
        Observable<Void> observable = accountService.sessionEnd(AroundApplication.uidRequest())
                .onErrorReturn(throwable -> null);

        AroundApplication.getInstance().getMainActivity();

        ReportRequest reportRequest = new ReportRequest();
        reportRequest.setUid(AroundApplication.uniqueId());
        reportRequest.setReason(reasonInput.getText().toString().trim());

        // Only the deleteAccount item is passed on; network work runs on the IO scheduler and
        // callbacks run on the main thread.
        Observable.zip(observable, accountService.deleteAccount(reportRequest), (v1, v2) -> v2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((v) -> {
                    MessageDialog.dismiss(progressDialog);

                    // The ArticleIdListRequest event is sent only for a confirmed request.
                    if(confirmed) {
                        messageBus.send(new ArticleIdListRequest(null));
                    }

                }, (throwable) -> {
                    // On failure no completion follows, so the user stays set and the notice is
                    // never shown.
                    MessageDialog.dismiss(progressDialog);
                    /**
                     * Invalid response
                     * 계정 삭제 요청 실패 했습니다. 다시 한번 시도하세요.
                     */
                    AppUtils.onFailure(NetworkErrors.networkFailResponse(throwable),
                            getString(R.string.invalid_internal_server_error));
                }, () -> {
                    /**
                     * 계정삭제 성공
                     */
                    AroundApplication.setUser(null);

                    // The notice cannot be cancelled by touching outside it, and its only button
                    // dismisses it.
                    MessageDialog messageDialog = new MessageDialog(DeleteEmailActivity.this);
                    messageDialog.setTitle(R.string.notify);
                    messageDialog.setMessage(R.string.leave_complete_message);
                    messageDialog.setPositiveButton(R.string.confirm);
                    messageDialog.setCanceledOnTouchOutside(false);
                    // Finishing every activity is tied to dismissal, so the app stays open until
                    // the user acknowledges the notice.
                    messageDialog.setOnDismissListener(dialog ->  AroundApplication.getInstance().activityFinishAll());
                    messageDialog.show();
                });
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
        // Injection has to come before bindViews, so the fields are set before the leave button
        // can start a request.
        activityComponent().inject(this);
        setContentView(R.layout.activity_leave_account);
        bindViews();
        AroundApplication.getInstance().adjustLayoutAll(this);
    }

}
