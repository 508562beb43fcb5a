/*
 * Relays the result of deleting articleId to an optional ExchangeListener. It retries once through
 * DeleteRequests.articles when a failure carries no response or no code and retries is below 1.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

final class ArticleRetryHandler implements RestHandler.CommonHandler {

	final ExchangeListener listener;
	final long articleId;
	final int retries;

	ArticleRetryHandler(ExchangeListener listener, int retries, long articleId) {
		this.listener = listener;
		this.retries = retries;
		this.articleId = articleId;
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onFailure(int method, ApiResponse e) {

		if (retries < 1) {
			if (e == null || e.getCode() == null) {
				DeleteRequests.articles(articleId, 1, listener);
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

	/**
	 * Success here carries no payload, so the listener always receives null.
	 */
	@Override
	public void onSuccess() {
		if (listener != null) {
			listener.onSuccess(null);
		}
	}
}
