/*
 * Relays an Analytics.pass call for a list of ids to an optional ExchangeListener and passes its
 * string result on success.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

import java.util.ArrayList;

final class PassResultHandler implements RestHandler.CommonResultHandler {

	final ExchangeListener listener;
	final ArrayList ids;
	final int retries;

	PassResultHandler(ExchangeListener listener, int retries, ArrayList ids) {
		this.listener = listener;
		this.retries = retries;
		this.ids = ids;
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onFailure(int method, ApiResponse e) {

		// A first attempt that failed without a response or code resends the same ids list with a
		// count of 1; coded or later failures go to the listener.
		if (retries < 1) {
			if (e == null || e.getCode() == null) {
				Analytics.pass(ids, 1, listener);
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
