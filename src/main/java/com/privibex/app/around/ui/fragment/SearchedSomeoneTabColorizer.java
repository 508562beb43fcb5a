/*
 * Tab colorizer that gives every tab position the same indicator color, read from the share_color
 * resource through the fragment's activity, which must be non-null when tabs are drawn.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.content.ContextCompat;

import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.slidingtab.SlidingTabLayout;

class SearchedSomeoneTabColorizer implements SlidingTabLayout.TabColorizer {
    final  SearchedSomeoneArticleFragment fragment;

    SearchedSomeoneTabColorizer(SearchedSomeoneArticleFragment searchedSomeoneArticleFragment) {
        this.fragment = searchedSomeoneArticleFragment;
    }

    @Override
    public int getIndicatorColor(int position) {
        return ContextCompat.getColor(fragment.getActivity(), R.color.share_color);
    }
  }
