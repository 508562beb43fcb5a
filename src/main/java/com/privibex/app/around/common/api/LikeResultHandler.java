/*
 * Relays a single like on targetId to an optional ExchangeListener, hands its string result
 * through on success and ignores logout.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

final class LikeResultHandler implements RestHandler.CommonResultHandler {
	final ExchangeListener listener;
	final long targetId;
	final int retries;

	LikeResultHandler(ExchangeListener listener, int retries, long targetId) {
		this.listener = listener;
		this.retries = retries;
		this.targetId = targetId;
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onFailure(int method, ApiResponse e) {

		// An uncoded failure on the first attempt calls Analytics.like again with the same target
		// and a count of 1; any other failure is forwarded.
		if (retries < 1) {
			if (e == null || e.getCode() == null) {
				Analytics.like(targetId, 1, listener);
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
	public void onSuccess(String result) {

		if (listener != null) {
			listener.onSuccess(result);
		}
	}
}
