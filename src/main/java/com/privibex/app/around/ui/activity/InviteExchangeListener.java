/*
 * Receives the result of an invite-code request for the invite screen. Both outcomes clear
 * inviterLoaded. A successful InviteCode whose remaining count differs from the stored status
 * replaces it, refreshes the count labels and reloads the invitations.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.model.InviteCode;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;

class InviteExchangeListener implements ExchangeListener {
    final InviteActivity activity;

    InviteExchangeListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int what, ApiResponse response) {
        activity.inviterLoaded = false;
    }

    @Override
    public void onSuccess(Object result) {
        activity.inviterLoaded = false;
        // With no stored status there is nothing to compare against, so the result is dropped.
        if (this.activity.inviteStatus == null) {
            return;
        }
        if (result != null && result instanceof InviteCode) {
            InviteCode code = ((InviteCode) result);
            // Null-aware inequality: a stored null against a new 5 counts as changed, both null or
            // 3 against 3 as unchanged.
            if (this.activity.inviteStatus.getRemainCodeCount() == null
                    ? code.getRemainCodeCount() != null
                    : !this.activity.inviteStatus.getRemainCodeCount().equals(code.getRemainCodeCount())) {
                this.activity.inviteStatus = code;
                // Each label is rewritten only when its count is present, with grouping such as
                // 1,234.
                if (this.activity.inviteStatus.getRemainCodeCount() != null) {
                    String remainCount = String.format("%,d", this.activity.inviteStatus.getRemainCodeCount());
                    this.activity.remainCodeCountView.setText(remainCount);
                }
                if (this.activity.inviteStatus.getChildrenCount() != null) {
                    String childCount = String.format("%,d", this.activity.inviteStatus.getChildrenCount());
                    this.activity.childrenCountView.setText(childCount);
                }
                this.activity.loadInvitations();
            }
        }
    }
}
