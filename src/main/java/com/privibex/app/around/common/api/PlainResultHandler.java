/*
 * Hands a call's failure and string result to an ExchangeListener when one is set, with no retry
 * and no change to either. Logout is dropped.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

final class PlainResultHandler implements RestHandler.CommonResultHandler {
	final ExchangeListener listener;

	PlainResultHandler(ExchangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onFailure(int method, ApiResponse e) {
		if (listener != null) {
			listener.onFailure(method, e);
		}
	}

	/**
	 * A null listener makes success a no-op.
	 */
	@Override
	public void onSuccess(String result) {

		if (listener != null) {
			listener.onSuccess(result);
		}
	}
}
