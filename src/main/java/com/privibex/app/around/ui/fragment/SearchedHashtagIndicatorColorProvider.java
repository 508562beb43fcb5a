/*
 * Tab colorizer that gives every tab the same share_color indicator, resolved through the
 * fragment's activity. The tab position argument is ignored.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.content.ContextCompat;

import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.slidingtab.SlidingTabLayout;

class SearchedHashtagIndicatorColorProvider implements SlidingTabLayout.TabColorizer {
    final SearchedHashtagArticleFragment fragment;

    SearchedHashtagIndicatorColorProvider(SearchedHashtagArticleFragment searchedHashtagArticleFragment) {
        this.fragment = searchedHashtagArticleFragment;
    }

    @Override
    public int getIndicatorColor(int i) {
        return ContextCompat.getColor(this.fragment.getActivity(), R.color.share_color);
    }
}
