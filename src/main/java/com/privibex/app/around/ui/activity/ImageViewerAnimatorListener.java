/*
 * Hides ImageViewerActivity's action bar root when an animation ends or is cancelled. Cancelling
 * therefore leaves the bar hidden, as a finished run does. INVISIBLE keeps the bar's layout space,
 * and start and repeat events are ignored.
 */
package com.privibex.app.around.ui.activity;

import android.animation.Animator;
import android.view.View;

class ImageViewerAnimatorListener implements Animator.AnimatorListener {
  final ImageViewerActivity activity;

  ImageViewerAnimatorListener(ImageViewerActivity activity) {
    this.activity = activity;
  }


  @Override public void onAnimationStart(Animator animation) {

  }

  @Override public void onAnimationEnd(Animator animation) {
    activity.actionBarRoot.setVisibility(View.INVISIBLE);
  }

  @Override public void onAnimationCancel(Animator animation) {
    activity.actionBarRoot.setVisibility(View.INVISIBLE);
  }

  @Override public void onAnimationRepeat(Animator animation) {

  }
}
