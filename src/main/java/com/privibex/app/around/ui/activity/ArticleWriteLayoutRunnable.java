/*
 * Resizes the background image to match a given view by copying that view's width and height into
 * the image's layout params and its fixed size. The sizes are read when run() executes, so before
 * the view has been laid out both are 0.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class ArticleWriteLayoutRunnable implements Runnable {
    private final ArticleWriteActivity activity;
    private final View view;

    ArticleWriteLayoutRunnable(ArticleWriteActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        activity.backgroundImageView.getLayoutParams().width = view.getWidth();
        activity.backgroundImageView.getLayoutParams().height = view.getHeight();
        activity.backgroundImageView.setFixSize(view.getWidth(), view.getHeight());
    }
}
