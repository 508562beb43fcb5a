/*
 * Clears the adapter's moveAnimator once the slide started by EmotionItemClickListener ends or is
 * cancelled. It reaches the adapter through the click listener it was built with, so later binds
 * see no running slide.
 */
package com.privibex.app.around.ui.adapter;

import android.animation.Animator;

class AnimatorResetListener implements Animator.AnimatorListener {
    final EmotionItemClickListener clickListener;
    
    AnimatorResetListener(EmotionItemClickListener emotionitemclicklistener) {
        this.clickListener = emotionitemclicklistener;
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
    
    private void clear() {
        this.clickListener.adapter.moveAnimator = null;
    }
    
}
