/*
 * Forwards taps on the search clear button to SearchFragment.clickOnClear. Its debouncing base
 * class suppresses a second tap that arrives before it re-enables.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchClearClickListener extends DebouncingOnClickListener {
    final SearchFragmentBinding holder;
    final SearchFragment searchFragment;

    SearchClearClickListener(SearchFragmentBinding holder, SearchFragment searchFragment) {
        this.holder = holder;
        this.searchFragment = searchFragment;
    }

    @Override public void doClick(View view) {
        searchFragment.clickOnClear();
    }
}
