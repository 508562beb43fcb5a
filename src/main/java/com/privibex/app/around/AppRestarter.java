/*
 * Logs the user out behind a progress dialog that cannot be dismissed. restart flushes Analytics2
 * and calls dataManager.sessionEnd on an io thread, then on the main thread clears the user, opens
 * StartActivity and calls activityFinishAll. The dataManager and bus fields are set by the
 * constructor and set again by AppRestarterMembersInjector.
 */
package com.privibex.app.around;

import android.app.Activity;
import android.content.Intent;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.event.ArticleIdListRequest;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.ui.activity.StartActivity;
import com.privibex.app.around.util.NetworkErrors;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.Analytics2;
import com.privibex.app.around.util.app.AppUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppRestarter {

    ArticleRepository dataManager;
    EventBus bus;
    private boolean restarting = false;

    public AppRestarter(ArticleRepository dataManager, EventBus bus) {
        this.dataManager = dataManager;
        this.bus = bus;
    }

    public void restart() {
        
        restarting = true;

        // If there is no current activity, or it is already StartActivity, restart does nothing.
        Activity activity = AroundApplication.getInstance().getActivity();

        if (activity != null) {
            if (!(activity instanceof StartActivity)) {

                final MessageDialog progressAuthDialog = new MessageDialog(activity, MessageDialog.DialogType.PROGRESS);
                progressAuthDialog.setMessage(activity.getString(R.string.wait_please));
                progressAuthDialog.setCanceledOnTouchOutside(false);
                // Returning true consumes every key, back included, so the dialog stays up until a
                // callback below dismisses it.
                progressAuthDialog.setOnKeyListener((dialog, keyCode, event) -> true);
                progressAuthDialog.show();

                Analytics2.INSTANCE.flush();


                // onErrorReturn turns a failed sessionEnd into one null value followed by
                // completion, so the logout below still runs when the request fails.
                Observable sessionEnd = dataManager.sessionEnd(AroundApplication.uidRequest()).onErrorReturn(throwable -> null );
                AroundApplication.getInstance().getMainActivity();
                sessionEnd
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(value -> {
                            MessageDialog.dismiss(progressAuthDialog);
                            if(restarting) {
                                bus.send(new ArticleIdListRequest(null));
                            }
                        }, throwable -> {
                            MessageDialog.dismiss(progressAuthDialog);
                            AppUtils.onFailure(NetworkErrors.networkFailResponse((Throwable) throwable));
                        },() -> {
                            // The activity is read again because the one captured before the
                            // request may be gone by now. With none, the user is kept and no
                            // navigation happens.
                            Activity activityForLogout = AroundApplication.getInstance().getActivity();
                            if (activityForLogout != null) {

                                AroundApplication.setUser(null);
                                Intent intent = new Intent();
                                intent.setClass(activityForLogout, StartActivity.class);
                                // CLEAR_TOP with SINGLE_TOP hands the intent to an existing
                                // StartActivity in the task instead of stacking a new one.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activityForLogout.startActivity(intent);
                                AroundApplication.getInstance().activityFinishAll();
                            }
                        });
            }
        }
    }
}
