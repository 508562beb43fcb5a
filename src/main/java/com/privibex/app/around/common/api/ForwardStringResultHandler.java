/*
 * Forwards each failure and string result unchanged to an ExchangeListener when one is set, and
 * never repeats the call. Logout events are swallowed.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

final class ForwardStringResultHandler implements RestHandler.CommonResultHandler {

	final ExchangeListener listener;

	ForwardStringResultHandler(ExchangeListener listener) {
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
	 * A null result is passed on as it is.
	 */
	@Override
	public void onSuccess(String result) {
		if (listener != null) {
			listener.onSuccess(result);
		}
	}
}
