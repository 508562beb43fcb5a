/*
 * Resets the article detail fragment once its scroll animation stops, and treats end and cancel
 * the same way. It clears the animating flag, marks a pending touch reset, reports scroll offset
 * 0, jumps the list to its first item and finishes the fragment.
 */
package com.privibex.app.around.ui.fragment;

import android.animation.Animator;

class ArticleDetailAnimatorListener2 implements Animator.AnimatorListener {
  final ArticleDetailFragment fragment;

  ArticleDetailAnimatorListener2(ArticleDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
  }

  @Override
  public void onAnimationCancel(Animator animator) {
    // When no layoutManager is set, the whole reset is skipped, including finish().
    if(fragment.layoutManager == null) return;
    fragment.isScrollAnimating = false;
    fragment.pendingTouchReset = true;
    fragment.onNewScroll(0);
    fragment.layoutManager.scrollToPositionWithOffset(0, 0);
    fragment.finish();
  }

  @Override
  public void onAnimationStart(Animator animator) {
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    if(fragment.layoutManager == null) return;
    fragment.isScrollAnimating = false;
    fragment.pendingTouchReset = true;
    fragment.onNewScroll(0);
    fragment.layoutManager.scrollToPositionWithOffset(0, 0);
    fragment.finish();
  }
}
