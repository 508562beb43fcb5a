/*
 * Relays the result of deleting one comment, identified by articleId and commentId, to an optional
 * ExchangeListener. It repeats DeleteRequests.comments once when the failure has no response or no
 * code.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

final class CommentRetryHandler implements RestHandler.CommonHandler {

	final ExchangeListener listener;
	final long articleId;
	final long commentId;
	final int retries;

	CommentRetryHandler(ExchangeListener listener, int retries, long articleId, long commentId) {
		this.listener = listener;
		this.retries = retries;
		this.articleId = articleId;
		this.commentId = commentId;
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onFailure(int method, ApiResponse e) {

		// A retries value below 1 marks the first attempt; with 1 or more, or with a coded error,
		// the failure goes straight to the listener.
		if (retries < 1) {
			if (e == null || e.getCode() == null) {
				DeleteRequests.comments(articleId, commentId, 1, listener);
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
