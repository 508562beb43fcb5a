/*
 * Forwards taps on the search screen's left view to SearchFragment.clickOnClose. Its debouncing
 * base class ignores a quick repeat tap.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchCloseClickListener extends DebouncingOnClickListener {
    final SearchFragmentBinding holder;
    final SearchFragment searchFragment;

    SearchCloseClickListener(SearchFragmentBinding holder, SearchFragment searchFragment) {
        this.holder = holder;
        this.searchFragment = searchFragment;
    }

    @Override public void doClick(View view) {
        searchFragment.clickOnClose();
    }
}
