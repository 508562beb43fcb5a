/*
 * Receives the result of a feedback submission from FeedbackActivity and closes its progress
 * dialog in both cases. On failure it shows the server's message, or a generic server-error string
 * when none came back. On success it shows the feedback confirmation dialog, clears the input
 * field and disables the send view.
 */
package com.privibex.app.around.ui.activity;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;

class FeedbackExchangeListener implements ExchangeListener {

	final FeedbackActivity activity;
	final MessageDialog progressDialog;

	FeedbackExchangeListener(FeedbackActivity activity, MessageDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onFailure(int code, ApiResponse data) {

		progressDialog.dismiss();

		// Dialogs are built on the application's current activity, not on FeedbackActivity.
		MessageDialog dialog = new MessageDialog(AroundApplication.getInstance().getActivity());
		dialog.setTitle(R.string.notification);

		if (data != null && data.getMessage() != null) {
			dialog.setMessage(data.getMessage());
		} else {
			dialog.setMessage(R.string.invalid_internal_server_error);
		}

		dialog.setPositiveButton(R.string.confirm);
		dialog.show();

	}

	@Override
	public void onSuccess(Object result) {

		progressDialog.dismiss();

		MessageDialog dialog = new MessageDialog(AroundApplication.getInstance().getActivity());
		dialog.setTitle(R.string.feedback_dialog_title);
		dialog.setMessage(R.string.feedback_dialog_message);
		dialog.setPositiveButton(R.string.confirm);
		dialog.show();

		activity.inputField.setText("");
		activity.sendView.setEnabled(false);

	}

}
