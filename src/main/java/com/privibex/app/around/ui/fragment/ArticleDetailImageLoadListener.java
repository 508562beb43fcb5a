package com.privibex.app.around.ui.fragment;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ArticleDetailImageLoadListener implements RequestListener<String, GlideDrawable> {
  final ArticleDetailFragment fragment;

  ArticleDetailImageLoadListener(ArticleDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onException(Exception exception, String s, Target<GlideDrawable> target,
                             boolean first) {
    // Returning false leaves the failure to Glide's default handling for the target.
    return false;
  }

  @Override
  public boolean onResourceReady(GlideDrawable resource, String model,
                                 Target<GlideDrawable> target, boolean first, boolean last) {
    // mBlurView is null once the fragment's views are gone. Otherwise
    // captureActionBarBackground(0) is posted to the view's queue when the image is ready.
    if(fragment.mBlurView != null)
      fragment.mBlurView.post(() -> fragment.captureActionBarBackground(0));
    // Returning false lets Glide set the loaded drawable on the target as usual.
    return false;
  }
}
