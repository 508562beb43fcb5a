/*
 * Receives the invitation list for the invite screen: both outcomes reset invitationsLoaded to
 * false, and on success an ArrayList reply replaces the adapter's invitations while a null or
 * other reply is ignored.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.model.Invitation;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;

import java.util.ArrayList;

class InviteListExchangeListener implements ExchangeListener {
	final InviteActivity activity;

	InviteListExchangeListener(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int actionId, ApiResponse errorResponse) {
		activity.invitationsLoaded = false;
	}

	@Override
	public void onSuccess(Object object) {
		activity.invitationsLoaded = false;

		if(object == null || !(object instanceof ArrayList<?>)) {
			return;
		}

		// The reply is cast to a list of Invitation without checking its elements.
		ArrayList<Invitation> invitations = (ArrayList<Invitation>) object;
		activity.invitationAdapter.setInvitations(invitations);
	}
}
