/*
 * Relays the delete of a sub-comment, addressed by articleId, commentId and subCommentId, to an
 * optional ExchangeListener, with null as the success result.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

final class SubCommentRetryHandler implements RestHandler.CommonHandler {
	final ExchangeListener listener;
	final long articleId;
	final long commentId;
	final long subCommentId;
	final int retries;

	SubCommentRetryHandler(ExchangeListener listener, int retries, long articleId, long commentId, long subCommentId) {
		this.listener = listener;
		this.retries = retries;
		this.articleId = articleId;
		this.commentId = commentId;
		this.subCommentId = subCommentId;
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onFailure(int method, ApiResponse e) {

		if (retries < 1) {
			if (e == null || e.getCode() == null) {
				// Repeats the delete with all three ids and a count of 1. This runs only on a
				// first attempt whose failure has no response or no code.
				DeleteRequests.comments(articleId, commentId, subCommentId, 1, listener);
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
