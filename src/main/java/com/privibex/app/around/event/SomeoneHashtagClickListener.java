/*
 * Forwards a click to ShareDialogController.shareSomeoneHashtagToKakaoTalk with the hashtag,
 * someone, activity reference, link parameters and both URLs captured at construction, and the
 * clicked view last.
 */
package com.privibex.app.around.event;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * All share arguments are fixed when the listener is created; a click reuses them, not values read
 * at click time.
 */
public final class SomeoneHashtagClickListener implements View.OnClickListener {
  private final ShareDialogController owner;

  private final String hashtag;

  private final String someone;

  private final WeakReference activityRef;

  /**
   * The constructor stores the map reference without copying it, so later changes the caller makes
   * to that map are seen by later clicks.
   */
  private final Map<String, String> webLinkParams;

  private final String squarePreviewLink;

  private final String hashtagWebUrl;

  public SomeoneHashtagClickListener(ShareDialogController owner, String hashtag, String someone, WeakReference activityRef, Map<String, String> webLinkParams, String squarePreviewLink, String hashtagWebUrl) {
    this.owner = owner;
    this.hashtag = hashtag;
    this.someone = someone;
    this.activityRef = activityRef;
    this.webLinkParams = webLinkParams;
    this.squarePreviewLink = squarePreviewLink;
    this.hashtagWebUrl = hashtagWebUrl;
  }

  @Override
  public final void onClick(View view) {
    this.owner.shareSomeoneHashtagToKakaoTalk(hashtag, someone, activityRef, webLinkParams, squarePreviewLink, hashtagWebUrl, view);
  }

}
