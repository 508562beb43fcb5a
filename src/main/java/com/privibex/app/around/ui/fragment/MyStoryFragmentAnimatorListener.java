package com.privibex.app.around.ui.fragment;

import android.animation.Animator;

/**
 * Clears coverAnimating on both end and cancel, so a cancelled animation does not leave the flag set.
 */
class MyStoryFragmentAnimatorListener implements Animator.AnimatorListener {
    final MyStoryFragment fragment;

    MyStoryFragmentAnimatorListener(MyStoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.coverAnimating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        fragment.coverAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
