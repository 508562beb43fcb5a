/*
 * Relays a batched like call over ids and extraIds to an optional ExchangeListener and forwards
 * its string result on success.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

import java.util.ArrayList;

final class LikeListResultHandler implements RestHandler.CommonResultHandler {
	final ExchangeListener listener;
	final ArrayList ids;
	final ArrayList extraIds;
	final int retries;

	LikeListResultHandler(ExchangeListener listener, int retries, ArrayList ids, ArrayList extraIds) {
		this.listener = listener;
		this.retries = retries;
		this.ids = ids;
		this.extraIds = extraIds;
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onFailure(int method, ApiResponse e) {

		// Example: retries 0 and a failure with e null resends Analytics.like with both lists and
		// 1, while retries 0 with a coded error, or retries 1, reaches the listener.
		if (retries < 1) {
			if (e == null || e.getCode() == null) {
				Analytics.like(ids, extraIds, 1, listener);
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
