/*
 * Repeats an account delete once on an uncoded failure and otherwise relays the outcome to an
 * optional ExchangeListener. A failure while retries is below 1 with no response or no code calls
 * DeleteRequests.account again with a count of 1. Success reaches the listener with a null result.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

final class AccountRetryHandler implements RestHandler.CommonHandler {
	final ExchangeListener listener;
	final int retries;
	final String accountName;

	AccountRetryHandler(ExchangeListener listener, int retries, String accountName) {
		this.listener = listener;
		this.retries = retries;
		this.accountName = accountName;
	}

	/**
	 * Logout is ignored, and the listener hears nothing.
	 */
	@Override
	public void onLogout() {
	}

	@Override
	public void onFailure(int method, ApiResponse e) {

		if (retries < 1) {
			if (e == null || e.getCode() == null) {
				DeleteRequests.account(accountName, 1, listener);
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
