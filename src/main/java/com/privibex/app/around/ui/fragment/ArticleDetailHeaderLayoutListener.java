/*
 * Waits for the fragment's spacer row to have a positive height, then sizes the header container
 * to that height and recomputes the header and scroll offsets from it. The listener removes itself
 * on the first usable layout, so it acts once per registration. The update is posted so it runs
 * after the current layout pass.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import com.privibex.app.around.util.app.AppUtils;

class ArticleDetailHeaderLayoutListener implements View.OnLayoutChangeListener {
  final ArticleDetailFragment fragment;

  ArticleDetailHeaderLayoutListener(ArticleDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    if (fragment.spacerHolder == null) return;
    if (fragment.spacerHolder.itemView == null) return;
    if (fragment.spacerHolder.itemView.getHeight() <= 0) return;

    fragment.spacerHolder.itemView.removeOnLayoutChangeListener(this);

    fragment.spacerHolder.itemView.post(() -> {
      // The holder is checked again because it can be cleared between the post and the run.
      if (fragment.spacerHolder == null) return;
      if (fragment.spacerHolder.itemView == null) return;

      fragment.mHeaderContainerBody.getLayoutParams().height = fragment.spacerHolder.itemView.getHeight();

      int dstY = fragment.contentHeight + AppUtils.getStatusBarSpaceHeight();

      fragment.actionBarHeightCache = fragment.spacerHolder.itemView.getHeight();
      // For example, a spacer height of 300, contentHeight 200 and 24 of status bar space give a
      // headerOffset of 76.
      fragment.headerOffset = fragment.actionBarHeightCache - dstY;
      fragment.scrollOffset = 0;
      fragment.restoreScrollPosition();
      fragment.mInputLayout.setAlpha(1.0f);
    });
  }
}
