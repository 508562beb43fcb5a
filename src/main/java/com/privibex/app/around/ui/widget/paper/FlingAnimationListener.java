/*
 * Listens to the fly-off animation that a fling starts and reports its start and end to
 * AroundApplication. Only an end that was not cancelled passes the top view out of PaperContainer.
 */
package com.privibex.app.around.ui.widget.paper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.image.AppLog;

import com.privibex.app.around.AroundApplication;

class FlingAnimationListener extends AnimatorListenerAdapter {
    final PaperContainer.GestureHandler handler;
    private boolean cancelled;
    FlingAnimationListener(PaperContainer.GestureHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        AppLog.debug( "onFling:onAnimationCancel");
        cancelled = true;
        AroundApplication.getInstance().onAnimationEnd();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator calls onAnimationEnd after onAnimationCancel, so this flag skips that second
        // end notice and the pass, then clears itself for the next run.
        if (cancelled) {
            cancelled = false;
            return;
        }
        AroundApplication.getInstance().onAnimationEnd();
        handler.container.passTopView();
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        AroundApplication.getInstance().onAnimationStart();
    }
}
