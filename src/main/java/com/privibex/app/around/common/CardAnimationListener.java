/*
 * Advances the card container only when an animation finishes normally, and notifies the
 * application singleton both when an animation is cancelled and when it ends normally.
 */
package com.privibex.app.around.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.privibex.app.around.AroundApplication;

class CardAnimationListener extends AnimatorListenerAdapter {

    final CardContainer container;

    private boolean cancelled;

    CardAnimationListener(CardContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
        AroundApplication.getInstance().onAnimationEnd();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animator still gets onAnimationEnd afterwards, so the flag swallows that one
        // call; the card is not counted as passed, and the flag is reset for the next run.
        if (cancelled) {
            cancelled = false;
            return;
        }
        container.onCardPassed();
        AroundApplication.getInstance().onAnimationEnd();
    }

}
