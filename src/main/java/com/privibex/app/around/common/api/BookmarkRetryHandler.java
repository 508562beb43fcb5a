/*
 * Relays a bookmark delete for targetId to an optional ExchangeListener; success reaches it with
 * null, and logout reaches nothing.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

final class BookmarkRetryHandler implements RestHandler.CommonHandler {
	final ExchangeListener listener;
	final long targetId;
	final int retries;

	BookmarkRetryHandler(ExchangeListener listener, int retries, long targetId) {
		this.listener = listener;
		this.retries = retries;
		this.targetId = targetId;
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onFailure(int method, ApiResponse e) {

		// Only a first attempt (retries below 1) that failed without a response or code is
		// repeated, with a count of 1; every other failure is forwarded.
		if (retries < 1) {
			if (e == null || e.getCode() == null) {
				DeleteRequests.bookmark(targetId, 1, listener);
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
