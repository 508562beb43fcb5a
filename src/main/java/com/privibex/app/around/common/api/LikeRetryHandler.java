package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

/**
 * Retries the like through DeleteRequests once when the failure has no response or no code; coded
 * failures, and failures once retries is 1 or more, reach the listener.
 */
final class LikeRetryHandler implements RestHandler.CommonHandler {

	final ExchangeListener listener;
	final long targetId;
	final int retries;

	LikeRetryHandler(ExchangeListener listener, int retries, long targetId) {
		this.listener = listener;
		this.retries = retries;
		this.targetId = targetId;
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onFailure(int method, ApiResponse e) {

		if (retries < 1) {
			if (e == null || e.getCode() == null) {
				DeleteRequests.like(targetId, 1, listener);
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
		// Success reports null to the listener.
		if (listener != null) {
			listener.onSuccess(null);
		}
	}
}
