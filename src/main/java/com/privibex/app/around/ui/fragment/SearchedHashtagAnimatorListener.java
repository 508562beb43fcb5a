package com.privibex.app.around.ui.fragment;

import android.animation.Animator;

/**
 * Refreshes the item at a fixed position when its animation finishes, whether it ends normally or
 * is cancelled.
 */
class SearchedHashtagAnimatorListener implements Animator.AnimatorListener {
  final SearchedHashtagArticleFragment fragment;

  /**
   * Fixed at construction. The callbacks notify this index even if the list changed while the
   * animation ran.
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
    fragment.notifyItemSpliceChanged(position);
  }

  @Override
  public void onAnimationStart(Animator animator) {
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    fragment.notifyItemSpliceChanged(position);
  }
}
