/*
 * Estimates the soft keyboard height on each global layout. It compares the window's visible
 * bottom with a baseline bottom stored on the activity and passes differences over 100 pixels to
 * updateKeyboardHeight.
 */
package com.privibex.app.around.ui.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class ArticleWriteLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final ArticleWriteActivity activity;
  final View view;

  ArticleWriteLayoutListener(ArticleWriteActivity activity, View view) {
    this.activity = activity;
    this.view = view;
  }

  @Override public void onGlobalLayout() {
    Rect r = new Rect();
    view.getWindowVisibleDisplayFrame(r);

    // Take the baseline visible bottom from the first few layouts
    if (activity.isDefaultEnabled) {
      // Up to three layouts may set the baseline. A bottom under 100 is replaced by the root view
      // height and sampling goes on, while a usable bottom ends sampling at once.
      if (activity.measureCount < 3) {
        activity.measureCount++;
        activity.baseVisibleBottom = r.bottom;

        if (activity.baseVisibleBottom < 100) {
          activity.baseVisibleBottom = view.getRootView().getHeight();
        } else {
          activity.isDefaultEnabled = false;
        }
      }
    }

    // Example: with a baseline of 1920 and a visible bottom of 1100, heightDiff is 820.
    // keyboardHeight is stored even when the difference is 100 or less.
    int heightDiff = activity.baseVisibleBottom - r.bottom;
    activity.keyboardHeight = heightDiff;
    if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
      activity.updateKeyboardHeight(heightDiff);
    }
  }
}
