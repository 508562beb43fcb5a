/*
 * Sizes the article detail card exactly once, on the first layout pass in which the card has a
 * nonzero height, then stops listening.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.util.app.AppUtils;

class CardViewLayoutListener implements View.OnLayoutChangeListener {

    final ArticleDetailFragment fragment;


    CardViewLayoutListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (fragment.mCardView != null && fragment.mCardView.getHeight() > 0) {
            // Removing the listener first means later layout passes never recompute or reset the
            // height.
            fragment.mCardView.removeOnLayoutChangeListener(this);
            // The card has been laid out: size it once from the screen height.
            int height = AroundApplication.getInstance().getScreenHeight()
                    - (AroundApplication.getInstance().getStatusBarHeight()
                        - AppUtils.getStatusBarSpaceHeight());
            // Example: a 1920 screen, a 72 status bar and a space height of 0 give 1920 - (72 - 0)
            // = 1848.
            fragment.mCardView.getLayoutParams().height = height;
        }
    }
}
