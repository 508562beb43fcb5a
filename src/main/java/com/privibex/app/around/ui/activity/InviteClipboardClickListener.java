/*
 * Share option that copies an invitation code to the clipboard: it closes the share dialog, puts
 * the formatted invite text on the primary clip as plain text labelled "text", and shows a notice
 * dialog on the app's current activity.
 */
package com.privibex.app.around.ui.activity;

import android.content.ClipData;
import android.view.View;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.Invitation;

class InviteClipboardClickListener implements View.OnClickListener {
	final InviteItemClickListener itemListener;
	final Invitation invitation;
	
	InviteClipboardClickListener(InviteItemClickListener itemListener, Invitation invitation) {
		this.itemListener = itemListener;
		this.invitation = invitation;
	}

	@Override
	public void onClick(View v) {
		// If the notice from an earlier copy is still showing, the tap is ignored, so notices
		// never stack.
		if(itemListener.activity.inviterDialog != null && itemListener.activity.inviterDialog.isShowing())
			return;

		if(itemListener.activity.shareDialog != null)
			itemListener.activity.shareDialog.dismiss();

		String copyString = String.format(itemListener.activity.getString(R.string.invite_clip_content_force), invitation.getCode());
		ClipData clip = ClipData.newPlainText("text", copyString);
		itemListener.activity.clipboard.setPrimaryClip(clip);

		itemListener.activity.inviterDialog = new MessageDialog(AroundApplication.getInstance().getActivity());
		itemListener.activity.inviterDialog.setTitle(R.string.notification);
		itemListener.activity.inviterDialog.setMessage(R.string.invite_clip_message_force);
		itemListener.activity.inviterDialog.setPositiveButton(R.string.confirm);
		itemListener.activity.inviterDialog.show();
	}
}
