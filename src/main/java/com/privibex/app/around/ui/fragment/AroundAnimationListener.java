/*
 * Shows AroundFragment's like icon while an animation runs and hides it when the animation ends,
 * so the icon appears only for the animation's duration.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

class AroundAnimationListener implements Animation.AnimationListener {
    final AroundFragment aroundFragment;

    AroundAnimationListener(AroundFragment aroundFragment) {
        this.aroundFragment = aroundFragment;
    }

    @Override public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the icon's layout space, so hiding it does not shift
        // the views around it.
        this.aroundFragment.mLikeIcon.setVisibility(View.INVISIBLE);
    }

    @Override public void onAnimationRepeat(Animation animation) {

    }

    @Override public void onAnimationStart(Animation animation) {
        this.aroundFragment.mLikeIcon.setVisibility(View.VISIBLE);
    }
}
