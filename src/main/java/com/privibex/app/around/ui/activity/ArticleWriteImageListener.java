package com.privibex.app.around.ui.activity;

import android.net.Uri;
import android.view.View;

import c.a.a.d.d.b.b_2;
import c.a.a.h.b.k_2;
import c.a.a.h.f_2;

/**
 * Shows the change-background button again and hides its progress indicator when the image load
 * ends.
 */
class ArticleWriteImageListener implements f_2<Uri, b_2> {
  final ArticleWriteActivity activity;

  ArticleWriteImageListener(ArticleWriteActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onException(Exception e, Uri model, k_2<b_2> target,
      boolean isFirstResource) {
    activity.changeBackgroundButton.setVisibility(View.VISIBLE);
    activity.changeBackgroundProgress.setVisibility(View.INVISIBLE);
    return false;
  }

  @Override public boolean onResourceReady(b_2 resource, Uri model,
      k_2<b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
    // Same reset as the failure path, so the button comes back whether or not the image loaded.
    activity.changeBackgroundButton.setVisibility(View.VISIBLE);
    activity.changeBackgroundProgress.setVisibility(View.INVISIBLE);
    return false;
  }
}
