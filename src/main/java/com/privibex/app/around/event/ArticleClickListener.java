package com.privibex.app.around.event;

import android.view.View;

import com.privibex.app.around.model.Article;

import java.lang.ref.WeakReference;

/**
 * All share arguments are fixed when the listener is created; a click reuses them, not values read
 * at click time.
 */
public final class ArticleClickListener implements View.OnClickListener {
  private final ShareDialogController owner;

  private final Article article;

  private final WeakReference viewRef;

  private final String titleArg;

  private final String subtitleArg;

  private final String linkArg;

  private final ShareDialogController.ShareListener ownerCallback;

  public ArticleClickListener(ShareDialogController owner, Article article, WeakReference viewRef, String titleArg, String subtitleArg, String linkArg, ShareDialogController.ShareListener ownerCallback) {
    this.owner = owner;
    this.article = article;
    this.viewRef = viewRef;
    this.titleArg = titleArg;
    this.subtitleArg = subtitleArg;
    this.linkArg = linkArg;
    this.ownerCallback = ownerCallback;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    // The clicked view is passed last, alongside the stored viewRef, so the controller gets both.
    this.owner.shareArticleToKakaoTalk(article, viewRef, titleArg, subtitleArg, linkArg, ownerCallback, view);
  }

}
