/*
 * Gives PassedArticleFragment's sliding tabs one indicator color, share_color, for every position.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.content.ContextCompat;

import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.slidingtab.SlidingTabLayout;

class PassedArticleTabColorizer implements SlidingTabLayout.TabColorizer {
  final PassedArticleFragment fragment;

  PassedArticleTabColorizer(PassedArticleFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Resolves the color through the fragment's activity on each call, so it relies on the fragment
   * being attached.
   */
  @Override public int getIndicatorColor(int position) {
    return ContextCompat.getColor(fragment.getActivity(), R.color.share_color);
  }
}
