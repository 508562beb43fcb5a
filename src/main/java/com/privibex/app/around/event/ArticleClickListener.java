/*
 * Click handler that stores an article and its share details when it is built and, on every click,
 * passes them unchanged to the owning ShareDialogController's share method. Every field is final,
 * so each click on the same listener sends the same values.
 */
package com.privibex.app.around.event;

import android.view.View;

import com.privibex.app.around.model.Article;

import java.lang.ref.WeakReference;

public final class ArticleClickListener implements View.OnClickListener {
  private final ShareDialogController owner;

  private final Article article;

  /**
   * Held weakly, so this listener alone does not keep its referent from being garbage collected;
   * the controller receives the reference itself.
   */
  private final WeakReference activityReference;

  private final String webLink;

  private final String encryptedId;

  private final String squarePreviewLink;

  private final ShareDialogController.ShareListener shareListener;

  public ArticleClickListener(ShareDialogController owner, Article article, WeakReference activityReference, String webLink, String encryptedId, String squarePreviewLink, ShareDialogController.ShareListener shareListener) {
    this.owner = owner;
    this.article = article;
    this.activityReference = activityReference;
    this.webLink = webLink;
    this.encryptedId = encryptedId;
    this.squarePreviewLink = squarePreviewLink;
    this.shareListener = shareListener;
  }

  @Override
  public final void onClick(View view) {
    // The clicked view is passed last, alongside the stored activityReference, so the controller gets both.
    this.owner.shareArticleToKakaoTalk(article, activityReference, webLink, encryptedId, squarePreviewLink, shareListener, view);
  }

}
