/*
 * Receives the result of creating an invitation code. Either way the progress spinner is hidden
 * and the code view shown again; a failure goes to AppUtils.onFailure with the generic error text.
 * On success the new Invitation is added to the list, the remaining-code count drops by one, the
 * list selects its last row and a notice dialog appears.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.Invitation;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.util.app.AppUtils;

class InviteCreateExchangeListener implements ExchangeListener {
	final InviteActivity activity;

	InviteCreateExchangeListener(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int actionId, ApiResponse errorResponse) {
		activity.codeProgress.setVisibility(View.INVISIBLE);
		activity.codeView.setVisibility(View.VISIBLE);

		AppUtils.onFailure(errorResponse, activity.getString(R.string.invalid_internal_server_error));
	}

	@Override
	public void onSuccess(Object object) {
		activity.codeProgress.setVisibility(View.INVISIBLE);
		activity.codeView.setVisibility(View.VISIBLE);

		if(object == null || !(object instanceof Invitation)) {
			return;
		}

		Invitation invite = (Invitation) object;
		// The count is adjusted only when the status and its count are loaded, e.g. 3 remaining
		// becomes 2 and the label shows 2.
		if(activity.inviteStatus != null && activity.inviteStatus.getRemainCodeCount() != null) {
			activity.inviteStatus.setRemainCodeCount(activity.inviteStatus.getRemainCodeCount() - 1);
			activity.remainCodeCountView.setText(String.valueOf(activity.inviteStatus.getRemainCodeCount()));
		}
		activity.invitationAdapter.addInvitation(invite);

		activity.invitationList.setSelection(activity.invitationAdapter.getCount() - 1);

		// A notice already on screen is kept rather than replaced by a second one.
		if(activity.inviteDialog == null || !activity.inviteDialog.isShowing()) {
			activity.inviteDialog = new MessageDialog(AroundApplication.getInstance().getActivity());
			activity.inviteDialog.setTitle(R.string.notification);
			activity.inviteDialog.setMessage(R.string.invite_create_message);
			activity.inviteDialog.setPositiveButton(R.string.confirm);
			activity.inviteDialog.setCanceledOnTouchOutside(false);
			activity.inviteDialog.show();
		}
	}
}
