/*
 * Shares the title and a link as one text message through the story share helper to the app named
 * by sharePackage, after dismissing the progress and share dialogs. Success uses the returned
 * "shareUrl" when present, otherwise defaultUrl, which failure uses directly. If the package
 * cannot be found, NameNotFoundException is caught and a failure toast is shown instead.
 */
package com.privibex.app.around.ui.fragment;

import android.content.pm.PackageManager;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.config.ResponseCallback;
import com.privibex.app.around.util.app.KakaoStoryHelper;
import com.privibex.app.around.util.ToastUtil;

import app.ui.dialog.MessageDialog;

import java.util.Map;

/**
 * 게시물 카카오스토리 텍스트 공유 콜백
 */
class StoryTextShareCallback implements ResponseCallback<Map<String, String>> {
  final MyStoryBookmarkFragment fragment;
  final MessageDialog progressDialog;
  final String defaultUrl;
  final String title;
  final String sharePackage;

  StoryTextShareCallback(MyStoryBookmarkFragment fragment, MessageDialog progressDialog, String defaultUrl, String title, String sharePackage) {
    this.fragment = fragment;
    this.progressDialog = progressDialog;
    this.defaultUrl = defaultUrl;
    this.title = title;
    this.sharePackage = sharePackage;
  }

  @Override
  public void onFailure(int status, ApiResponse data) {
    MessageDialog.dismiss(progressDialog);

    if (fragment.shareDialog != null) {
      fragment.shareDialog.dismiss();
    }

    // The message is the title, a newline, then the URL; title "Hi" gives "Hi", a line break, then
    // defaultUrl.
    String message = title + "\n" + defaultUrl;
    try {
      KakaoStoryHelper.share(fragment.getActivity(), message, sharePackage);
    } catch (PackageManager.NameNotFoundException e) {
      ToastUtil.show("카카오스토리로 공유하기가 실패하였습니다.");
    }
  }

  @Override
  public void onSuccess(Map<String, String> shortUrl) {
    MessageDialog.dismiss(progressDialog);

    if (fragment.shareDialog != null) {
      fragment.shareDialog.dismiss();
    }

    String url;
    if (shortUrl == null || shortUrl.get("shareUrl") == null) {
      url = defaultUrl;
    } else {
      url = shortUrl.get("shareUrl");
    }

    String message = title + "\n" + url;
    try {
      // A missing package only shows a toast here; both dialogs were already dismissed above.
      KakaoStoryHelper.share(fragment.getActivity(), message, sharePackage);
    } catch (PackageManager.NameNotFoundException e) {
      ToastUtil.show("카카오스토리로 공유하기가 실패하였습니다.");
    }
  }
};
