/*
 * Relays an Analytics.read call for a list of ids to an optional ExchangeListener and passes its
 * string result through on success.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

import java.util.ArrayList;

final class ReadResultHandler implements RestHandler.CommonResultHandler {
	final ExchangeListener listener;
	final ArrayList ids;
	final int retries;

	ReadResultHandler(ExchangeListener listener, int retries, ArrayList ids) {
		this.listener = listener;
		this.retries = retries;
		this.ids = ids;
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onFailure(int method, ApiResponse e) {

		// Example: retries 0 with e null resends Analytics.read with the same ids and 1, while
		// retries 0 with a code, or retries 1, reaches the listener.
		if (retries < 1) {
			if (e == null || e.getCode() == null) {
				Analytics.read(ids, 1, listener);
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
