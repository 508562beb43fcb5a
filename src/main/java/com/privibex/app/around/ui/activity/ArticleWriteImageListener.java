/*
 * Glide listener for the background image load on the article-write screen. Whether the load fails
 * or succeeds, it shows the change-background button again and hides its progress indicator.
 */
package com.privibex.app.around.ui.activity;

import android.net.Uri;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ArticleWriteImageListener implements RequestListener<Uri, GlideDrawable> {
  final ArticleWriteActivity activity;

  ArticleWriteImageListener(ArticleWriteActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onException(Exception e, Uri model, Target<GlideDrawable> target,
      boolean isFirstResource) {
    activity.changeBackgroundButton.setVisibility(View.VISIBLE);
    activity.changeBackgroundProgress.setVisibility(View.INVISIBLE);
    // Returning false lets Glide go on with its normal failure handling on the target.
    return false;
  }

  @Override public boolean onResourceReady(GlideDrawable resource, Uri model,
      Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
    activity.changeBackgroundButton.setVisibility(View.VISIBLE);
    activity.changeBackgroundProgress.setVisibility(View.INVISIBLE);
    // Returning false lets Glide set the drawable on the target as usual.
    return false;
  }
}
