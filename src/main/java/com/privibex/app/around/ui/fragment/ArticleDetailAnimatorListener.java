/*
 * Restores the article list's scroll position when a page-move animation ends or is cancelled,
 * after clearing the fragment's animating flag and marking a touch reset as pending.
 */
package com.privibex.app.around.ui.fragment;

import android.animation.Animator;

/** 페이지 이동 애니메이션 리스너 */
class ArticleDetailAnimatorListener implements Animator.AnimatorListener {
  final ArticleDetailFragment fragment;
  final int scrollOffset;

  ArticleDetailAnimatorListener(ArticleDetailFragment fragment, int scrollOffset) {
    this.fragment = fragment;
    this.scrollOffset = scrollOffset;
  }

  @Override
  public void onAnimationStart(Animator animator) {

  }

  @Override
  public void onAnimationEnd(Animator animator) {
    // Without a layout manager there is nothing to scroll, so the flags are left untouched as
    // well.
    if (fragment.layoutManager == null) {
      return;
    }
    fragment.isScrollAnimating = false;
    fragment.pendingTouchReset = true;
    fragment.onNewScroll(scrollOffset);
    // Places item 0 scrollOffset pixels above the top, so 300 gives it a top edge at -300.
    fragment.layoutManager.scrollToPositionWithOffset(0, -scrollOffset);
  }

  @Override
  public void onAnimationCancel(Animator animator) {
    if (fragment.layoutManager == null) {
      return;
    }
    fragment.isScrollAnimating = false;
    fragment.pendingTouchReset = true;
    fragment.onNewScroll(scrollOffset);
    fragment.layoutManager.scrollToPositionWithOffset(0, -scrollOffset);
  }

  @Override
  public void onAnimationRepeat(Animator animator) {

  }
}
