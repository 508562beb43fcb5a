/*
 * Listens to the spring-back animation started by animateBack and reports its start, end and
 * cancel to AroundApplication.
 */
package com.privibex.app.around.ui.widget.paper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.image.AppLog;

import com.privibex.app.around.AroundApplication;

class ResetAnimationListener extends AnimatorListenerAdapter {
    final PaperContainer container;
    ResetAnimationListener(PaperContainer container) {
        this.container = container;
    }
    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel is logged and also reported to AroundApplication as an end.
        AppLog.debug( "resetAnimation:onAnimationCancel");
        AroundApplication.getInstance().onAnimationEnd();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AroundApplication.getInstance().onAnimationEnd();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        AroundApplication.getInstance().onAnimationStart();
    }
}
