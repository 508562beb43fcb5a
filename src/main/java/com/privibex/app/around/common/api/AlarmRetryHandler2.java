/*
 * Relays the result of an alarm delete, identified by groupId and alarmId, to an optional
 * ExchangeListener, and repeats the delete once when it fails without a code.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

final class AlarmRetryHandler2 implements RestHandler.CommonHandler {
	final ExchangeListener listener;
	final long groupId;
	final long alarmId;
	final int retries;

	AlarmRetryHandler2(ExchangeListener listener, int retries, long groupId, long alarmId) {
		this.listener = listener;
		this.retries = retries;
		this.groupId = groupId;
		this.alarmId = alarmId;
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onFailure(int method, ApiResponse e) {

		// Example: retries 0 with e null or a null code calls DeleteRequests.alarm again with 1,
		// while retries 0 with a code, or retries 1, goes to the listener.
		if (retries < 1) {
			if (e == null || e.getCode() == null) {
				DeleteRequests.alarm(groupId, alarmId, 1, listener);
			} else {
				if (listener != null) {
					listener.onFailure(method, e);
				}
			}
		} else {
			if (listener != null) {
				listener.onFailure(method, e);
			}
		}
	}

	@Override
	public void onSuccess() {
		if (listener != null) {
			listener.onSuccess(null);
		}
	}
}
