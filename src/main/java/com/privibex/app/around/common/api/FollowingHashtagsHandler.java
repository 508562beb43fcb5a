/*
 * Relays the result of a following-hashtags request to an ExchangeListener. It holds the hashtag
 * list so that a first attempt failing with no response or response code can be repeated through
 * UserApi.followingHashtags with attempt 1.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.net.ApiResponse;

import java.util.ArrayList;

final class FollowingHashtagsHandler implements RestHandler.ObjectHandler {
    final int attempt;
    final ExchangeListener listener;
    final ArrayList hashtags;

    FollowingHashtagsHandler(ExchangeListener listener, int attempt, ArrayList arrayList) {
        this.listener = listener;
        this.attempt = attempt;
        // The list is kept by reference, and that same object is handed to the retry. Any later
        // changes the caller makes to it show up there.
        this.hashtags = arrayList;
    }

    @Override
    public void onFailure(int error, ApiResponse response) {
        if (this.attempt < 1) {
            if (response == null || response.getCode() == null) {
                UserApi.followingHashtags(this.hashtags, 1, this.listener);
                return;
            }
            if (this.listener != null) {
                this.listener.onFailure(error, response);
                return;
            }
            return;
        }
        if (this.listener != null) {
            this.listener.onFailure(error, response);
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    public void onLogout() {
    }
}
