/*
 * Relays a notifications delete to an optional ExchangeListener, with null as the success result.
 * While retries is below 1, a failure with no response or no code calls
 * DeleteRequests.notifications again with 1; otherwise the failure is forwarded.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

final class NotificationRetryHandler implements RestHandler.CommonHandler {
	final ExchangeListener listener;
	final int retries;

	NotificationRetryHandler(ExchangeListener listener, int retries) {
		this.listener = listener;
		this.retries = retries;
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onFailure(int method, ApiResponse e) {

		if (retries < 1) {
			if (e == null || e.getCode() == null) {
				DeleteRequests.notifications(1, listener);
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
