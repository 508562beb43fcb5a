/*
 * Relays a users delete for userName to an optional ExchangeListener, hands it null on success and
 * ignores logout.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

final class UserRetryHandler implements RestHandler.CommonHandler {

	final String userName;
	final ExchangeListener listener;
	final int retries;

	UserRetryHandler(ExchangeListener listener, int retries, String userName) {
		this.listener = listener;
		this.retries = retries;
		this.userName = userName;
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onFailure(int method, ApiResponse e) {

		// DeleteRequests.users runs again, with 1, only when retries is below 1 and the failure
		// lacks a response or code; all other failures are forwarded.
		if (retries < 1) {
			if (e == null || e.getCode() == null) {
				DeleteRequests.users(userName, 1, listener);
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
