/*
 * Relays a comment-like analytics call to an optional ExchangeListener and passes the string
 * result through on success. A failure with no response or no code while retries is below 1
 * resends Analytics.commentLike with the same articleId, both id lists and a count of 1.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;

import java.util.ArrayList;

final class CommentLikeResultHandler implements RestHandler.CommonResultHandler {
	final ExchangeListener listener;
	final long articleId;
	/**
	 * The lists are held by reference and resent as they are on a retry, so changes the caller
	 * makes before a failure reach the repeated call.
	 */
	final ArrayList commentIds;
	final ArrayList extraIds;
	final int retries;

	CommentLikeResultHandler(ExchangeListener listener, int retries, long articleId, ArrayList commentIds, ArrayList extraIds) {
		this.listener = listener;
		this.retries = retries;
		this.articleId = articleId;
		this.commentIds = commentIds;
		this.extraIds = extraIds;
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onFailure(int method, ApiResponse e) {

		if (retries < 1) {
			if (e == null || e.getCode() == null) {
				Analytics.commentLike(articleId, commentIds, extraIds, 1, listener);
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
