/*
 * Gives every tab the same indicator color, SearchFragment's mTabIndicatorColor, and ignores
 * position. The field is read on each call, so later changes apply to later calls.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.common.widget.slidingtab.SlidingTabLayout;

class SearchFragmentIndicatorColorProvider implements SlidingTabLayout.TabColorizer {
    final SearchFragment fragment;

    SearchFragmentIndicatorColorProvider(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getIndicatorColor(int position) {
        return fragment.mTabIndicatorColor;
    }
}
