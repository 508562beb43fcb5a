/*
 * Relays a sub-comment like analytics call, keyed by articleId and commentId with two id lists, to
 * an optional ExchangeListener, and passes its string result through on success.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

import java.util.ArrayList;

final class SubCommentLikeResultHandler implements RestHandler.CommonResultHandler {
	final ExchangeListener listener;
	final long articleId;
	final long commentId;
	final ArrayList ids;
	final ArrayList subCommentIds;
	final int retries;

	SubCommentLikeResultHandler(ExchangeListener listener, int retries, long articleId, long commentId, ArrayList ids, ArrayList subCommentIds) {
		this.listener = listener;
		this.retries = retries;
		this.articleId = articleId;
		this.commentId = commentId;
		this.ids = ids;
		this.subCommentIds = subCommentIds;
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onFailure(int method, ApiResponse e) {

		// Example: retries 0 and a failure whose code is null resends Analytics.subCommentLike
		// with the same ids, the same lists and 1, while a coded failure, or retries 1 or more,
		// goes to the listener.
		if (retries < 1) {
			if (e == null || e.getCode() == null) {
				Analytics.subCommentLike(articleId, commentId, ids, subCommentIds, 1, listener);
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
