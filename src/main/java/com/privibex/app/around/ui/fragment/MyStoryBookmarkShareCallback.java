/*
 * Finishes a share request. On either outcome it closes the loading dialog and the fragment's own
 * share dialog if that is open, then shows the Facebook share dialog with a link. The link is the
 * server's shareUrl on success when the response has one, and otherwise the url given at
 * construction, which is also what every failure uses.
 */
package com.privibex.app.around.ui.fragment;

import android.net.Uri;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.config.ResponseCallback;
import com.privibex.app.around.net.ApiResponse;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Map;

class MyStoryBookmarkShareCallback implements ResponseCallback<Map<String, String>> {
  private final MyStoryBookmarkFragment fragment;
  private final MessageDialog loadingHelper;
  private final String url;
  private final ShareDialog shareDialog;

  MyStoryBookmarkShareCallback(MyStoryBookmarkFragment fragment, MessageDialog loadingHelper,
      String url, ShareDialog shareDialog) {
    this.fragment = fragment;
    this.loadingHelper = loadingHelper;
    this.url = url;
    this.shareDialog = shareDialog;
  }

  @Override
  public void onFailure(int code, ApiResponse response) {
    MessageDialog.dismiss(loadingHelper);

    // fragment.shareDialog is a separate dialog from the Facebook ShareDialog in this class's
    // field. It may be null, hence the check.
    if(fragment.shareDialog != null){
      fragment.shareDialog.dismiss();
    }

    ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
    shareDialog.show(content);
  }

  @Override
  public void onSuccess(Map<String, String> response) {
    MessageDialog.dismiss(loadingHelper);

    if(fragment.shareDialog != null){
      fragment.shareDialog.dismiss();
    }

    String tempUrl = url;

    // A null response, or a missing or null shareUrl entry, keeps the constructor's url.
    if (response != null && response.get("shareUrl") != null) {
      tempUrl = response.get("shareUrl");
    }

    ShareLinkContent content =
        new ShareLinkContent.Builder().setContentUrl(Uri.parse(tempUrl)).build();
    shareDialog.show(content);
  }
}
