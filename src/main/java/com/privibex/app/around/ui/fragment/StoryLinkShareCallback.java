/*
 * After a request whose reply may map "shareUrl" to a URL, dismisses both dialogs and passes the
 * title, a link and an optional parameter string to the link share helper with the fragment's
 * activity. Success prefers the returned URL and falls back to defaultUrl. Failure always uses
 * defaultUrl. The parameter string is built the same way in both branches.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.config.ResponseCallback;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.util.app.KakaoLinkHelper;

import app.ui.dialog.MessageDialog;

import java.util.Map;

/**
 * 게시물 링크 공유 콜백
 */
class StoryLinkShareCallback implements ResponseCallback<Map<String, String>> {
    final MyStoryBookmarkFragment fragment;
    final MessageDialog progressDialog;
    final String defaultUrl;
    final String encryptedId;
    final String title;

    StoryLinkShareCallback(MyStoryBookmarkFragment fragment, MessageDialog progressDialog, String defaultUrl, String encryptedId, String title) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.defaultUrl = defaultUrl;
        this.encryptedId = encryptedId;
        this.title = title;
    }

    @Override
    public void onFailure(int status, ApiResponse data) {
        MessageDialog.dismiss(progressDialog);

        if (fragment.shareDialog != null) {
            fragment.shareDialog.dismiss();
        }

        String lastUrl;
        // 전달해야할 데이터 저장
        if (encryptedId != null) {
            // encryptedId "abc" yields "encryptedId=abc" with no escaping applied; a null id
            // passes null instead.
            lastUrl = String.format("%s=%s", "encryptedId", encryptedId);
        } else {
            lastUrl = null;
        }

        KakaoLinkHelper.share(fragment.getActivity(), title, defaultUrl, lastUrl);
    }

    @Override
    public void onSuccess(Map<String, String> shortUrl) {
        MessageDialog.dismiss(progressDialog);

        if (fragment.shareDialog != null) {
            fragment.shareDialog.dismiss();
        }

        String url;
        if (shortUrl == null || shortUrl.get("shareUrl") == null) {
            // defaultUrl covers a null reply or a missing entry, so the helper always receives
            // defaultUrl at minimum.
            url = defaultUrl;
        } else {
            url = shortUrl.get("shareUrl");
        }

        String lastUrl;
        if (encryptedId != null) {
            lastUrl = String.format("%s=%s", "encryptedId", encryptedId);
        } else {
            lastUrl = null;
        }

        KakaoLinkHelper.share(fragment.getActivity(), title, url, lastUrl);
    }
}
