/*
 * Gives every tab position the same indicator colour, share_color, resolved against the fragment's
 * activity, so it needs the fragment to be attached.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.content.ContextCompat;

import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.slidingtab.SlidingTabLayout;

class SearchedArticleIndicatorColorizer implements SlidingTabLayout.TabColorizer {
    SearchedArticleIndicatorColorizer(SearchedArticleFragment fragment) {
        this.fragment = fragment;
    }

    final SearchedArticleFragment fragment;

    @Override
    public int getIndicatorColor(int position) {
        return ContextCompat.getColor(fragment.getActivity(), R.color.share_color);
    }
}
