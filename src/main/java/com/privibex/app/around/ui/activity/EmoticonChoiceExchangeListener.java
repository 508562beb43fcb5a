/*
 * Handles the server reply to creating an empathy emotion, and both paths first dismiss the
 * progress dialog passed in. A failure with the not-enough-points code opens an explanatory
 * dialog. Other failures go to AppUtils.onFailure with a generic error text. A success updates the
 * user's empathy points and returns the created emotion to the caller.
 */
package com.privibex.app.around.ui.activity;

import android.app.Activity;
import android.content.Intent;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.EmpathyEmotion;
import com.privibex.app.around.model.User;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.app.AppUtils;

class EmoticonChoiceExchangeListener implements ExchangeListener {
    private final EmoticonChoiceActivity activity;
    private final MessageDialog dialog;

    EmoticonChoiceExchangeListener(EmoticonChoiceActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int statusCode, ApiResponse response) {
        dialog.dismiss();
        // The code is compared only when both the response and its code are non-null; otherwise
        // the two-argument fallback below is used.
        if (response != null && response.getCode() != null) {
            if (response.getCode().equals("FAILED-CREATE-EMOTION-BY-LEAK-OF-EP")) {
                MessageDialog messageDialog = new MessageDialog(activity);
                messageDialog.setTitle(R.string.emotion_not_enough_ep_title);
                messageDialog.setSubTitle(R.string.emotion_not_enough_ep_subtitle);
                messageDialog.addView(R.layout.not_enough_ep_dialog_body);
                messageDialog.setPositiveButton(R.string.confirm);
                messageDialog.show();
            }
            else {
                // Coded failures other than the points shortage pass an extra true flag, unlike
                // the uncoded case below.
                AppUtils.onFailure(response, activity.getString(R.string.invalid_internal_server_error), true);
            }
        }
        else {
            AppUtils.onFailure(response, activity.getString(R.string.invalid_internal_server_error));
        }
    }

    @Override
    public void onSuccess(Object response) {
        dialog.dismiss();
        // Any other response type is ignored, leaving the screen open with no result.
        if (response != null && response instanceof EmpathyEmotion) {
            EmpathyEmotion empathyEmotion = (EmpathyEmotion) response;
            if (empathyEmotion.empathyPoint != null) {
                User user = AroundApplication.user();
                // With no current user, the error is reported and the app restarts through
                // dataHelper; no result is set and the screen is not finished.
                if (user == null) {
                    Analytics.sendGaError("user null !!!");
                    activity.dataHelper.restart();
                    return;
                }
                user.setEmpathyPoint(empathyEmotion.empathyPoint);
            }
            Intent intent = new Intent();
            intent.putExtra("create_emotion", empathyEmotion.emotion);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
