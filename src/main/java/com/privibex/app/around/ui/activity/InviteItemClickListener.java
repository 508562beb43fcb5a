/*
 * Tapping an invitation in the list picks a dialog by the invitation's state. An accepted
 * invitation shows a notice that the code was used; an unaccepted one with a non-empty code opens
 * a share sheet with a Kakao row and a clipboard row, handled by InviteKakaoClickListener and
 * InviteClipboardClickListener. Each dialog is skipped while its earlier instance is still
 * showing, and an item with neither an accept time nor a code does nothing.
 */
package com.privibex.app.around.ui.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.Invitation;

class InviteItemClickListener implements AdapterView.OnItemClickListener {
	final InviteActivity activity;
	
	InviteItemClickListener(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Invitation invitation = activity.invitationAdapter.getItem(position);
		if(invitation == null)
			return;

		if(invitation.getAcceptTime() != null) {
			if(activity.removeDialog != null && activity.removeDialog.isShowing())
				return;

			activity.removeDialog = new MessageDialog(AroundApplication.getInstance().getActivity());
			activity.removeDialog.setTitle(R.string.notification);
			activity.removeDialog.setMessage(R.string.invite_used_message);
			activity.removeDialog.setPositiveButton(R.string.confirm);
			activity.removeDialog.show();
		} else if(invitation.getCode() != null && !invitation.getCode().isEmpty()) {
			if(activity.shareDialog != null && activity.shareDialog.isShowing())
				return;

			activity.shareDialog = new MessageDialog(AroundApplication.getInstance().getActivity());
			LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View dialogView = inflater.inflate(R.layout.invite_dialog, null, false);
			View kakaoView = dialogView.findViewById(R.id.rl_kakao);
			View clipView = dialogView.findViewById(R.id.rl_clipboard);

			// With Kakao installed its row gets the app icon and a click handler; any exception
			// while setting them up is caught and ignored.
			if(activity.kakaoInstalled) {
				try {
					ImageView kakaoIcon = (ImageView) kakaoView.findViewById(R.id.iv_kakao);
					kakaoIcon.setImageDrawable(activity.kakaoIcon);
					kakaoView.setOnClickListener(new InviteKakaoClickListener(InviteItemClickListener.this, invitation));
				} catch (Exception e) {
				}
			} else {
				// Otherwise the row only has its label greyed out and gets no click handler.
				TextView subject = (TextView) kakaoView.findViewById(R.id.tv_kakao);
				subject.setTextColor(activity.getResources().getColor(R.color.bright_gray));
			}

			clipView.setOnClickListener(new InviteClipboardClickListener(InviteItemClickListener.this, invitation));

			activity.shareDialog.addView(dialogView);
			activity.shareDialog.show();
		}
	}
}
