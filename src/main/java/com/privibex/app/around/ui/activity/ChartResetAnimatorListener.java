/*
 * Animator callback for the chart screen that puts the hashtag cloud back to full opacity and
 * normal scale when an animation ends or is cancelled. The start and repeat callbacks do nothing,
 * so the cloud is never left faded or shrunk once an animation stops.
 */
package com.privibex.app.around.ui.activity;

import android.animation.Animator;

class ChartResetAnimatorListener implements Animator.AnimatorListener {
    final ChartActivity activity;

    ChartResetAnimatorListener(final ChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.hashtagCloud.setAlpha(1.f);
        activity.hashtagCloud.setScaleX(1.f);
        activity.hashtagCloud.setScaleY(1.f);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        activity.hashtagCloud.setAlpha(1.f);
        activity.hashtagCloud.setScaleX(1.f);
        activity.hashtagCloud.setScaleY(1.f);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
