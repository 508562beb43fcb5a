/*
 * Animator listener for the image viewer's action bar. When the animation it is attached to ends
 * or is cancelled, it makes actionBarRoot visible; start and repeat do nothing.
 */
package com.privibex.app.around.ui.activity;

import android.animation.Animator;
import android.view.View;

/**
 * Keeps the action bar shown once its fade-in ends or is cancelled.
 */
class ImageViewerFadeInListener implements Animator.AnimatorListener {
  final ImageViewerActivity activity;

  ImageViewerFadeInListener(ImageViewerActivity activity) {
    this.activity = activity;
  }


  /**
   * Visibility changes only when the animation finishes, so the bar keeps its previous state while
   * the animation runs.
   */
  @Override public void onAnimationStart(Animator animation) {

  }

  @Override public void onAnimationEnd(Animator animation) {
    activity.actionBarRoot.setVisibility(View.VISIBLE);
  }

  /**
   * A cancelled fade-in still leaves the bar shown, the mirror of ImageViewerAnimatorListener.
   */
  @Override public void onAnimationCancel(Animator animation) {
    activity.actionBarRoot.setVisibility(View.VISIBLE);
  }

  @Override public void onAnimationRepeat(Animator animation) {

  }
}
