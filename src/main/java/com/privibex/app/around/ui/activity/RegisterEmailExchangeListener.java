/*
 * Turns server replies for the email screen into state and view changes on RegisterEmailActivity,
 * and every reply first dismisses the shared progress dialog. A failure that carries a code shows
 * the server's message and keeps the screen open. Any other failure goes to AppUtils.onFailure and
 * finishes the activity. A successful AccountInfo is switched on its registration state:
 * Unregistered resets the form, Requested shows and polls a pending request, and Authenticated
 * moves to account management. Each branch keeps the requested flag, countdown timer and handler
 * messages consistent.
 */
package com.privibex.app.around.ui.activity;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.image.CommonUtils;
import app.ui.dialog.MessageDialog;

import com.privibex.app.around.R;
import com.privibex.app.around.model.AccountInfo;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.util.app.AppUtils;

class RegisterEmailExchangeListener implements ExchangeListener {
    final RegisterEmailActivity activity;

    RegisterEmailExchangeListener(RegisterEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, ApiResponse response) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (response != null) {
            // A non-null code alone is enough for the dialog. A null message leaves the dialog
            // without body text.
            if (response.getCode() != null) {
                MessageDialog messageDialog = new MessageDialog(activity);
                messageDialog.setTitle(R.string.notify);
                if (response.getMessage() != null) {
                    messageDialog.setMessage(response.getMessage());
                }
                messageDialog.setPositiveButton(R.string.confirm);
                messageDialog.setCanceledOnTouchOutside(false);
                messageDialog.show();
                return;
            }
        }
        AppUtils.onFailure(response, activity.getString(R.string.invalid_internal_server_error));
        activity.finish();
    }

    @Override
    public void onSuccess(Object result) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // A null result or one of another type is ignored once the dialog is closed.
        if (result != null && result instanceof AccountInfo) {
            AccountInfo accountInfo = (AccountInfo) result;
            // Without a registration state there is nothing to switch on, so the view is left as
            // it was.
            if (accountInfo.getRegistrationState() == null) {
                return;
            }
            // A known email is copied in before the switch, so the Requested branch can quote it;
            // the Unregistered branch clears it again.
            if (accountInfo.getEmail() != null && !accountInfo.getEmail().isEmpty()) {
                activity.emailInput.setText(accountInfo.getEmail());
                activity.emailInput.setSelection(activity.emailInput.length());
                activity.emailInput.clearFocus();
            }
            switch (accountInfo.getRegistrationState()) {
                case Unregistered:
                    // requested being true means the user was waiting on a code. An Unregistered
                    // reply now means the request lapsed, so the expiry notice is shown once and
                    // the flag is reset.
                    if (activity.requested) {
                        activity.requested = false;
                        MessageDialog messageDialog = new MessageDialog(activity);
                        messageDialog.setTitle(R.string.notify);
                        messageDialog.setMessage(R.string.email_expired);
                        messageDialog.setPositiveButton(R.string.confirm);
                        messageDialog.setCanceledOnTouchOutside(false);
                        messageDialog.show();
                    }
                    if (activity.countDownTimer != null) {
                        activity.countDownTimer.cancel();
                        activity.countDownTimer = null;
                    }
                    // Polling stops and the field becomes empty and editable again. The button
                    // stays disabled until the text watcher sees a valid address.
                    activity.handler.removeMessages(0);
                    activity.emailInput.setText("");
                    activity.emailInput.setEnabled(true);
                    activity.emailInfoText.setText(R.string.email_unregistered);
                    activity.registrationButton.setEnabled(false);
                    activity.registrationButton.setVisibility(View.VISIBLE);
                    activity.registrationButton.setText(R.string.email_registration_request);
                    break;
                case Requested:
                    // The countdown is set up only on the first Requested reply of a pending
                    // phase; later polls find requested already true and leave the running timer
                    // alone. For example, an expiration 90000 ms away starts a 90000 ms timer
                    // ticking every 1000 ms. An expiration at or before now shows the header
                    // followed by 00:00:00.
                    if (!activity.requested && accountInfo.getExpiration() != null) {
                        long now = System.currentTimeMillis();
                        long expire = accountInfo.getExpiration().getTime();
                        if (expire <= now) {
                            String time = activity.getString(R.string.expiration_header) + "00:00:00";
                            activity.registrationButton.setText(time);
                        } else {
                            if (activity.countDownTimer != null) {
                                activity.countDownTimer.cancel();
                                activity.countDownTimer = null;
                            }
                            activity.countDownTimer = new CommonUtils.CountDownTextTimer(expire - now, 1000).timeView(activity.registrationButton).endTime(expire).addHeader(activity.getString(R.string.expiration_header));
                            activity.countDownTimer.start();
                        }
                    }
                    // Setting the flag and queuing what=0 keeps polling every DELAYED_TIME ms for
                    // as long as the server answers Requested.
                    activity.requested = true;
                    activity.handler.sendEmptyMessageDelayed(0, RegisterEmailActivity.RegisterEmailHandler.DELAYED_TIME);
                    activity.emailInput.setEnabled(false);
                    String text = activity.emailInput.getText().toString();
                    String message = String.format(activity.getString(R.string.email_requested), text);
                    // Setting the text as SPANNABLE is what allows the cast below to Spannable.
                    activity.emailInfoText.setText(message, TextView.BufferType.SPANNABLE);
                    Spannable spanText = (Spannable) activity.emailInfoText.getText();
                    int start = message.indexOf(text);
                    spanText.setSpan(new ForegroundColorSpan(activity.emailInfoText.getLinkTextColors().getDefaultColor()), start, start + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    activity.registrationButton.setVisibility(View.VISIBLE);
                    activity.registrationButton.setEnabled(true);
                    break;
                case Authenticated:
                    // With authenticated set, the next onResume makes no account query; the timer
                    // and polling are stopped as well.
                    activity.authenticated = true;
                    if (activity.countDownTimer != null) {
                        activity.countDownTimer.cancel();
                        activity.countDownTimer = null;
                    }
                    activity.handler.removeMessages(0);
                    activity.findViewById(R.id.ll_registration).setVisibility(View.GONE);
                    activity.findViewById(R.id.ll_account_management).setVisibility(View.VISIBLE);
                    // The completion notice appears only if this screen saw the pending request.
                    // An account that was already registered just switches panels.
                    if (activity.requested) {
                        activity.requested = false;
                        MessageDialog messageDialog = new MessageDialog(activity);
                        messageDialog.setTitle(R.string.notify);
                        messageDialog.setMessage(R.string.email_registration_complete_message);
                        messageDialog.setPositiveButton(R.string.confirm);
                        messageDialog.setCanceledOnTouchOutside(false);
                        messageDialog.show();
                    }
                    break;
            }
        }
    }
}
