/*
 * Handles the result of a bookmark request made from the article detail screen. On either outcome
 * it first closes the loading dialog the caller passed in. On failure it reports through AppUtils
 * with a fallback message; on success it shows a completion toast and announces the new bookmark.
 */
package com.privibex.app.around.ui.fragment;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.event.BookmarkAddedEvent;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.app.around.util.app.AppUtils;

class ArticleBookmarkExchangeListener implements ExchangeListener {
  final ArticleDetailFragment fragment;

  final MessageDialog loadingDialog;

  ArticleBookmarkExchangeListener(ArticleDetailFragment fragment, MessageDialog loadingDialog) {
    this.fragment = fragment;
    this.loadingDialog = loadingDialog;
  }

  @Override
  public void onFailure(int status, ApiResponse response) {
    MessageDialog.dismiss(loadingDialog);
    // The fallback string is looked up only while the fragment is attached to an activity;
    // otherwise null is passed as the fallback.
    AppUtils.onFailure(response, fragment.getActivity() != null ? fragment.getActivity().getString(R.string.invalid_internal_server_error) : null);
  }

  @Override
  public void onSuccess(Object data) {
    MessageDialog.dismiss(loadingDialog);
    ToastUtil.show(R.string.complete_bookmark);
    // Posts a BookmarkAddedEvent on the application bus so that subscribers can react to the new
    // bookmark.
    AroundApplication.getInstance().bus().send(new BookmarkAddedEvent());
  }
}
