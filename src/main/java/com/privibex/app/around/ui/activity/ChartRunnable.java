/*
 * Runnable that makes the given view visible and then starts the given animation on it, so the
 * animation plays on a view that is already shown.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class ChartRunnable implements Runnable {
    final ChartActivity activity;
    final View view;
    final Animation animation;

    ChartRunnable(ChartActivity activity, View view, Animation animation) {
        this.activity = activity;
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}
