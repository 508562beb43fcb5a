/*
 * Loads the invite status for the invite screen: a failure reports the error and closes the
 * activity, while a success stores the InviteCode on the activity and fills the remaining-code and
 * children counters, each only when its value is not null.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.R;
import com.privibex.app.around.model.InviteCode;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.util.app.AppUtils;

class InviteInfoExchangeListener implements ExchangeListener {
	final InviteActivity activity;

	InviteInfoExchangeListener(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int actionId, ApiResponse errorResponse) {
		AppUtils.onFailure(errorResponse, activity.getString(R.string.invalid_internal_server_error));
		activity.finish();
	}

	@Override
	public void onSuccess(Object object) {
		if(object == null || !(object instanceof InviteCode)) {
			return;
		}

		activity.inviteStatus = (InviteCode) object;

		if(activity.inviteStatus.getRemainCodeCount() != null) {
			// %,d adds grouping separators in the default locale, e.g. 12345 shows as 12,345 in an
			// English locale.
			String countString = String.format("%,d", activity.inviteStatus.getRemainCodeCount());
			activity.remainCodeCountView.setText(countString);
		}

		if(activity.inviteStatus.getChildrenCount() != null) {
			String countString = String.format("%,d", activity.inviteStatus.getChildrenCount());
			activity.childrenCountView.setText(countString);
		}
	}
}
