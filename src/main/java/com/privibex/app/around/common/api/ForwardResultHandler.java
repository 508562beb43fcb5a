/*
 * Passes a call's failure and string result straight to an optional ExchangeListener with no
 * retry. A null listener drops both, and logout is ignored.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

final class ForwardResultHandler implements RestHandler.CommonResultHandler {
	final ExchangeListener listener;

	ForwardResultHandler(ExchangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onLogout() {
	}

	/**
	 * The method code and the response go through unchanged.
	 */
	@Override
	public void onFailure(int method, ApiResponse e) {
		if (listener != null) {
			listener.onFailure(method, e);
		}
	}

	@Override
	public void onSuccess(String result) {

		if (listener != null) {
			listener.onSuccess(result);
		}
	}
}
