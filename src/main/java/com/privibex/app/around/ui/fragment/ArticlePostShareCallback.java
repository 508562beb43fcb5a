/*
 * Handles the result of a request whose reply may map "shareUrl" to a URL, then opens a
 * post-creation deep link. The link carries a trimmed excerpt of the article and a share URL. Both
 * outcomes first dismiss the progress dialog and the fragment's share dialog, then build the link
 * the same way. Success uses the returned "shareUrl" entry when it is present, while failure
 * always uses the shareUrl passed to the constructor. The excerpt and URL are joined by a blank
 * line and URL-encoded as UTF-8 into the text query parameter.
 */
package com.privibex.app.around.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.privibex.app.around.model.Article;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.config.ResponseCallback;

import app.ui.dialog.MessageDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 게시물 밴드 공유 콜백
 */
class ArticlePostShareCallback implements ResponseCallback<Map<String, String>> {
    final MyStoryBookmarkFragment fragment;
    final MessageDialog progressDialog;
    final String shareUrl;
    final Article article;

    ArticlePostShareCallback(MyStoryBookmarkFragment fragment, MessageDialog progressDialog, String shareUrl, Article article) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.shareUrl = shareUrl;
        this.article = article;
    }

    @Override
    public void onFailure(int status, ApiResponse data) {
        MessageDialog.dismiss(progressDialog);

        if (fragment.shareDialog != null) {
            fragment.shareDialog.dismiss();
        }

        String postText = article.getContent();
        // Content of 40 characters or fewer is kept whole. A 55-character content becomes its
        // first 40 characters plus "...", 43 in all. A null content would throw here on length().
        if (postText.length() <= 40) {
            postText = article.getContent();
        } else {
            postText = TextUtils.concat(article.getContent().substring(0, 40), "...").toString();
        }

        String content = null;
        try {
            // UTF-8 form encoding turns spaces into "+" and the newlines into %0A, so the excerpt
            // and the URL fit inside a single query parameter.
            content = URLEncoder.encode(postText + "\n\n" + shareUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String newUrl = "bandapp://create/post?text=" + content + "&route=http://share.example";
        Uri uri = Uri.parse(newUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Launches through the fragment, so the fragment must still be attached to an activity
        // when the reply arrives.
        fragment.startActivity(intent);
    }

    @Override
    public void onSuccess(Map<String, String> shortUrl) {
        MessageDialog.dismiss(progressDialog);

        if (fragment.shareDialog != null) {
            fragment.shareDialog.dismiss();
        }

        String url;
        // Falls back to the constructor's shareUrl when the reply is null or has no "shareUrl"
        // entry, so a link is always placed after the excerpt.
        if (shortUrl == null || shortUrl.get("shareUrl") == null) {
            url = shareUrl;
        } else {
            url = shortUrl.get("shareUrl");
        }

        String postText = article.getContent();
        if (postText.length() <= 40) {
            postText = article.getContent();
        } else {
            postText = TextUtils.concat(article.getContent().substring(0, 40), "...").toString();
        }

        String content = null;
        try {
            content = URLEncoder.encode(postText + "\n\n" + url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String newUrl = "bandapp://create/post?text=" + content + "&route=http://share.example";
        Uri uri = Uri.parse(newUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        fragment.startActivity(intent);
    }
}
