/*
 * Reports the end of an animation to the application singleton, and treats a cancelled animation
 * exactly like one that ran to completion, so both paths notify the application.
 */
package com.privibex.app.around.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.privibex.app.around.AroundApplication;

class AnimationEndListener extends AnimatorListenerAdapter {

    final CardContainer container;

    AnimationEndListener(CardContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        AroundApplication.getInstance().onAnimationEnd();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        AroundApplication.getInstance().onAnimationEnd();
    }

}
