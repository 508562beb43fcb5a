/*
 * Deletes the user's account after an explicit confirmation, sending along the reason typed by the
 * user. confirmDelete shows a dialog, and its positive button calls requestDeleteAccount. That
 * method shows a blocking progress dialog, flushes analytics, and zips a session-end call with the
 * deleteUser call on the IO scheduler. Results come back on the main thread: the item clears
 * stored preferences and the channel database and posts an ArticleIdListRequest, and completion
 * clears the user and finishes every activity. A failure only shows an error message.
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
import com.privibex.app.around.preference.ActionPreference;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.preference.ChannelDatabase;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.util.Analytics2;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.NetworkErrors;
import com.privibex.app.around.util.app.AppUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeleteAccountActivity extends BaseActivity {
    /**
     * Only ever set to true in this class, and the value persists for the activity's lifetime.
     */
    private boolean confirmed = false;

    TextView  deleteButton;
    EditText reasonInput;
    private MessageDialog progressDialog;

    /**
     * Supplies both remote calls used here, sessionEnd and deleteUser.
     */
    @Inject
    ArticleRepository accountService;

    @Inject
    EventBus messageBus;

    private void requestDeleteAccount() {
        // Set on each confirmed request. The ArticleIdListRequest event below is sent only while this is true.
        confirmed = true;

        // Without an input field or its text there is no reason to send, so no request starts.
        if(reasonInput == null || reasonInput.getText() == null) return;

        // A second tap while the progress dialog is still up is ignored, so only one deletion
        // request runs at a time.
        if (progressDialog != null && progressDialog.isShowing()) return;

        progressDialog = new MessageDialog(this, MessageDialog.DialogType.PROGRESS);
        progressDialog.setMessage(getString(R.string.wait_please));
        progressDialog.setCanceledOnTouchOutside(false);
        // The key listener consumes every key, Back included, so the user cannot dismiss the
        // dialog while the request runs.
        progressDialog.setOnKeyListener((dialog, keyCode, event) -> true);
        progressDialog.show();


        Analytics2.INSTANCE.flush();

        // A failed session end is turned into a null item, so only a deleteUser failure reaches
        // the error handler.
        Observable<Void> observable = accountService.sessionEnd(AroundApplication.uidRequest())
                .onErrorReturn(throwable -> null);

        AroundApplication.getInstance().getMainActivity();

        ReportRequest reportRequest = new ReportRequest();
        reportRequest.setUid(AroundApplication.uniqueId());
        // The reason is sent with surrounding whitespace trimmed.
        reportRequest.setReason(reasonInput.getText().toString().trim());

        // zip waits for both calls and passes on only the deleteUser item. The work subscribes on
        // the IO scheduler and the callbacks run on the main thread, where dialogs and views may
        // be touched.
        Observable.zip(observable, accountService.deleteUser(reportRequest),
                (v1, v2) -> v2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((v) -> {
                    // Runs for the deletion result, before the completion callback.
                    MessageDialog.dismiss(progressDialog);

                    /**
                     * Clear all data from Preference
                     */
                    AroundPreference.getInstance().clearAll(AroundApplication.getInstance());
                    // All three local stores are cleared only on success; the error path leaves
                    // them untouched.
                    ActionPreference.getInstance().clearAll(AroundApplication.getInstance());
                    ChannelDatabase.getInstance().clearAll();

                    if(confirmed) {
                        messageBus.send(new ArticleIdListRequest(null));
                    }

                }, (throwable) -> {
                    // After an error Rx does not call completion, so the user and open activities
                    // stay as they were.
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
                     * 재로그인하지 않고 메인액티비티 종료!!
                     */
                    AroundApplication.setUser(null);
                    // Runs after the item handler, so local data is already cleared when every
                    // activity is finished.
                    AroundApplication.getInstance().activityFinishAll();
                });
    }

    /**
     * Wires the title, the back button, the delete button and a text watcher that receives this
     * activity.
     */
    private void bindViews() {
        ((TextView) findViewById(R.id.tv_title))
                .setText(R.string.do_delete_account);
        findViewById(R.id.left).setOnClickListener(v -> {
            finish();
        });

        deleteButton = (TextView) findViewById(R.id.tv_delete);
        reasonInput = (EditText) findViewById(R.id.input);
        reasonInput.addTextChangedListener(new DeleteAccountTextWatcher(this));

        deleteButton.setOnClickListener(v -> confirmDelete());
    }

    /**
     * Deletion starts only from the positive button, which closes this dialog before calling
     * requestDeleteAccount.
     */
    private void confirmDelete() {
        MessageDialog messageDialog = new MessageDialog(DeleteAccountActivity.this);

        messageDialog.setTitle(R.string.confirm);
        messageDialog.setMessage(R.string.want_delete_account);
        messageDialog.setPositiveButton(R.string.do_continue, v -> {
            MessageDialog.dismiss(messageDialog);
            requestDeleteAccount();
        });
        messageDialog.setNegativeButton(R.string.cancel);
        messageDialog.show();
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
        // Injection has to come before bindViews, so the injected fields are set before any button
        // can start a request.
        activityComponent().inject(this);
        setContentView(R.layout.activity_delete_account);
        bindViews();
        AroundApplication.getInstance().adjustLayoutAll(this);
    }


}
