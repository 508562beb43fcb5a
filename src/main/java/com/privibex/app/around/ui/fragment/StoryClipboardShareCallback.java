/*
 * Copies share text to the clipboard once a request finishes, and shows a confirmation toast on
 * both outcomes. Each branch first dismisses the progress dialog and the fragment's share dialog.
 * On success the reply's "shareUrl" value is copied, with the constructor text used when the reply
 * or that entry is missing. On failure the constructor text is copied unchanged.
 */
package com.privibex.app.around.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.privibex.app.around.R;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.config.ResponseCallback;
import com.privibex.app.around.util.ToastUtil;

import app.ui.dialog.MessageDialog;

import java.util.Map;

/**
 * 게시물 클립보드 공유 콜백
 */
class StoryClipboardShareCallback implements ResponseCallback<Map<String, String>> {
    final MyStoryBookmarkFragment fragment;
    final MessageDialog progressDialog;
    final String text;

    StoryClipboardShareCallback(MyStoryBookmarkFragment fragment, MessageDialog progressDialog, String text) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.text = text;
    }

    @Override
    public void onFailure(int status, ApiResponse data) {
        MessageDialog.dismiss(progressDialog);

        if (fragment.shareDialog != null) {
            fragment.shareDialog.dismiss();
        }
        // The clipboard service is fetched from the fragment's activity, so the fragment must
        // still be attached when this runs.
        ClipboardManager clipboard = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);

        ToastUtil.show(R.string.share_clip_message);
    }

    @Override
    public void onSuccess(Map<String, String> shortUrl) {
        MessageDialog.dismiss(progressDialog);

        if (fragment.shareDialog != null) {
            fragment.shareDialog.dismiss();
        }

        String url;
        // Uses the same text copied on failure when the reply or its "shareUrl" entry is null.
        if (shortUrl == null || shortUrl.get("shareUrl") == null) {
            url = text;
        } else {
            url = shortUrl.get("shareUrl");
        }

        ClipboardManager clipboard = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", url);
        clipboard.setPrimaryClip(clip);

        ToastUtil.show(R.string.share_clip_message);
    }
}
