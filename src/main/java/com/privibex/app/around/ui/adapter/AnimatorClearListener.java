/*
 * Animator listener for the search emotion adapter's content animation. On end or cancel it sets
 * adapter.contentAnimator to null, and it ignores start and repeat.
 */
package com.privibex.app.around.ui.adapter;

import android.animation.Animator;

/**
 * Drops the adapter's reference to the content slide once it ends or is cancelled, so the adapter
 * holds only a running slide.
 */
class AnimatorClearListener implements Animator.AnimatorListener {
    final SearchEmotionAdapter adapter;

    AnimatorClearListener(SearchEmotionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        clear();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        clear();
    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel, so a cancel clears twice; writing null
     * a second time changes nothing.
     */
    private void clear() {
        this.adapter.contentAnimator = null;
    }
}
