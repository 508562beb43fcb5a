/*
 * Returns SearchFragment's mTabIndicatorColor for any tab position, so all indicators share one
 * color. The field is read fresh on each call.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.common.widget.slidingtab.SlidingTabLayout;

class SearchFragmentTabIndicatorProvider implements SlidingTabLayout.TabColorizer {
    final SearchFragment fragment;

    SearchFragmentTabIndicatorProvider(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getIndicatorColor(int position) {
        return fragment.mTabIndicatorColor;
    }
}
