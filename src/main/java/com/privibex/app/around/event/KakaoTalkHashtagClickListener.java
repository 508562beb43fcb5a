/*
 * Forwards a click to the owning ShareDialogController's shareHashtagToKakaoTalk, passing the
 * captured hashtag, activity reference and both URLs, with the clicked view last.
 */
package com.privibex.app.around.event;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * All share arguments are fixed when the listener is created; a click reuses them, not values read
 * at click time.
 */
public final class KakaoTalkHashtagClickListener implements View.OnClickListener {
  private final ShareDialogController owner;

  private final String hashtag;

  /**
   * This raw WeakReference is passed on as is; this class never calls get(), so the owner decides
   * what to do if the activity is gone.
   */
  private final WeakReference activityRef;

  private final String webUrl;

  private final String previewUrl;

  public KakaoTalkHashtagClickListener(ShareDialogController owner, String hashtag, WeakReference activityRef, String webUrl, String previewUrl) {
    this.owner = owner;
    this.hashtag = hashtag;
    this.activityRef = activityRef;
    this.webUrl = webUrl;
    this.previewUrl = previewUrl;
  }

  @Override
  public final void onClick(View view) {
    this.owner.shareHashtagToKakaoTalk(hashtag, activityRef, webUrl, previewUrl, view);
  }

}
