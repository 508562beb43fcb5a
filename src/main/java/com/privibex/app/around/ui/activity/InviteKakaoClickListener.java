/*
 * Share option that sends an invitation through Kakao: it closes the share dialog, formats the
 * invite text around the invitation code and passes it to KakaoLinkHelper.sendMessage with the
 * app's current activity as the context.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.Invitation;
import com.privibex.app.around.util.app.KakaoLinkHelper;

class InviteKakaoClickListener implements View.OnClickListener {
	final InviteItemClickListener itemListener;
	final Invitation invitation;
	
	InviteKakaoClickListener(InviteItemClickListener itemListener, Invitation invitation) {
		this.itemListener = itemListener;
		this.invitation = invitation;
	}

	@Override
	public void onClick(View v) {
		if(itemListener.activity.shareDialog != null)
			itemListener.activity.shareDialog.dismiss();

		String contentText = String.format(itemListener.activity.getString(R.string.invite_kakao_content_force), invitation.getCode());
		KakaoLinkHelper.sendMessage(AroundApplication.getInstance().getActivity(), contentText);
	}
}
