/*
 * Turns email login migration replies into screen changes, keyed by the account's migration state.
 * Unrequested resets the form to email entry and shows an expiry notice; Requested switches to
 * code entry with a countdown and posts delayed handler message 0; Migrated stops timers and shows
 * a completion dialog whose dismissal continues in EmailLoginDismissListener. needsSend,
 * countDownTimer and handler message 0 are state the branches share.
 */
package com.privibex.app.around.ui.activity;

import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.privibex.app.around.R;
import com.privibex.app.around.common.SafeURLSpan;
import com.privibex.app.around.model.AccountInfo;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.util.app.AppUtils;

import app.ui.dialog.MessageDialog;
import app.image.CommonUtils;

class EmailLoginExchangeListener implements ExchangeListener {
	final EmailLoginActivity activity;

	EmailLoginExchangeListener(EmailLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int actionId, ApiResponse errorResponse) {
		if(activity.progressDialog != null)
			activity.progressDialog.dismiss();

        // A response carrying a code is shown in a dialog with the server's own message; a null
        // response, or one without a code, falls back to AppUtils.onFailure with the generic
        // internal-error text.
        if(errorResponse != null && errorResponse.getCode() != null) {
            MessageDialog dialog = new MessageDialog(activity);
            dialog.setTitle(R.string.notify);
            dialog.setMessage(errorResponse.getMessage());
            dialog.setPositiveButton(R.string.confirm);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            AppUtils.onFailure(errorResponse, activity.getString(R.string.invalid_internal_server_error));
        }
	}

	@Override
	public void onSuccess(Object object) {
		if(activity.progressDialog != null)
			activity.progressDialog.dismiss();

		// Replies that are null, not AccountInfo, or without a migration state end here, after the
		// progress dialog has been closed.
		if(object == null || !(object instanceof AccountInfo)) {
			return;
		}

		AccountInfo accountInfo = (AccountInfo) object;
		if(accountInfo.getMigrationState() == null) {
			return;
		}

		switch(accountInfo.getMigrationState()) {
			case Unrequested: {
				// Back to email entry: clear needsSend, stop any countdown and remove pending
				// message 0 so no delayed step fires for the old request.
				activity.needsSend = false;

				if(activity.countDownTimer != null) {
					activity.countDownTimer.cancel();
					activity.countDownTimer = null;
				}
				activity.handler.removeMessages(0);

				activity.headerText.setText(R.string.email);
				activity.email = null;
				activity.inputField.setText("");
				activity.inputField.setHint(R.string.email_login_email_hint);
				activity.inputField.setInputType(InputType.TYPE_CLASS_TEXT);
				activity.inputField.setEnabled(true);
				activity.emailInfoText.setText(R.string.email_login_unrequested);
				activity.expirationText.setVisibility(View.INVISIBLE);

				activity.registrationText.setVisibility(View.VISIBLE);
				activity.registrationText.setText(R.string.email_login_request);

				MessageDialog dialog = new MessageDialog(activity);
				dialog.setTitle(R.string.notify);
				dialog.setMessage(R.string.email_login_expired);
				dialog.setPositiveButton(R.string.confirm);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				break;
			}
			case Requested: {
				// needsSend is false on the first Requested reply, so the code-entry UI is built
				// once; later replies, with needsSend already true, only refresh the header and
				// repost the message.
				if(!activity.needsSend) {
					activity.inputField.setText("");
					activity.inputField.setHint(R.string.email_login_code_hint);
					activity.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
					activity.inputField.setEnabled(true);
					activity.emailInfoText.setLinksClickable(true);
					activity.emailInfoText.setText(SafeURLSpan.parseSafeHtml(String.format(activity.getString(R.string.email_login_requested), activity.email)));
					activity.emailInfoText.setMovementMethod(LinkMovementMethod.getInstance());

					activity.registrationText.setVisibility(View.VISIBLE);
					activity.registrationText.setEnabled(false);
					activity.registrationText.setText(R.string.email_login_code_confirm);

					if(accountInfo.getExpiration() != null) {
						activity.expirationText.setVisibility(View.VISIBLE);
						long now = System.currentTimeMillis();
						long expiration = accountInfo.getExpiration().getTime();
						// Example: an expiration 90,000 ms after now starts a 90,000 ms timer
						// ticking every 1,000 ms; an expiration at or before now just shows the
						// header followed by 00:00:00.
						if(expiration <= now) {
							activity.expirationText.setText(String.format("%s00:00:00", activity.getString(R.string.expiration_header)));
						} else {
							// The previous timer is cancelled first so it stops writing to
							// expirationText before the new one starts.
							if(activity.countDownTimer != null) {
								activity.countDownTimer.cancel();
								activity.countDownTimer = null;
							}
							activity.countDownTimer = new CommonUtils.CountDownTextTimer(expiration - now, 1000L)
									.timeView(activity.expirationText)
									.endTime(expiration)
									.addHeader(activity.getString(R.string.expiration_header));
							activity.countDownTimer.start();
						}
					}
				}

				// Runs on every Requested reply; setting needsSend here is what makes later
				// replies skip the setup above.
				activity.headerText.setText(R.string.code_number);
				activity.needsSend = true;
				activity.handler.sendEmptyMessageDelayed(0, EmailLoginActivity.DelayedLoginHandler.DELAYED_TIME);
				break;
			}
			case Migrated: {
				// Same teardown of flag, timer and pending message as Unrequested.
				activity.needsSend = false;

				if(activity.countDownTimer != null) {
					activity.countDownTimer.cancel();
					activity.countDownTimer = null;
				}
				activity.handler.removeMessages(0);
				activity.expirationText.setVisibility(View.INVISIBLE);

				MessageDialog dialog = new MessageDialog(activity);
				dialog.setTitle(R.string.notify);
				dialog.setMessage(R.string.email_login_complete_message);
				dialog.setPositiveButton(R.string.confirm);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnDismissListener(new EmailLoginDismissListener(EmailLoginExchangeListener.this));
				dialog.show();
				break;
			}
		}
	}
}
