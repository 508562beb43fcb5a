package com.privibex.app.around.ui.fragment;

import android.animation.Animator;

/**
 * Finishes the cover collapse (onCoverAnimationEnd with the fixed minimum) when its animation
 * finishes, whether it ends normally or is cancelled.
 */
class SearchedHashtagAnimatorListener implements Animator.AnimatorListener {
  final SearchedHashtagArticleFragment fragment;

  /**
   * Fixed at construction: the cover's minimum offset passed to onCoverAnimationEnd.
   */
  final int position;

  SearchedHashtagAnimatorListener(SearchedHashtagArticleFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
  }

  @Override
  public void onAnimationCancel(Animator animator) {
    fragment.onCoverAnimationEnd(position);
  }

  @Override
  public void onAnimationStart(Animator animator) {
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    fragment.onCoverAnimationEnd(position);
  }
}
