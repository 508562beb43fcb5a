/*
 * Forwards clicks on the searched-hashtag share control to the fragment. The debouncing base class
 * drops repeat clicks that arrive before it re-enables itself.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchedHashtagShareClickListener
extends DebouncingOnClickListener {
    final SearchedHashtagArticleFragment fragment;
    final SearchedHashtagArticleFragmentUnbinder outer;

    SearchedHashtagShareClickListener(SearchedHashtagArticleFragmentUnbinder searchedHashtagArticleFragmentUnbinder, SearchedHashtagArticleFragment searchedHashtagArticleFragment) {
        this.outer = searchedHashtagArticleFragmentUnbinder;
        this.fragment = searchedHashtagArticleFragment;
    }

    @Override
    public void doClick(View view) {
        // Runs through the base class's debounce, so a rapid double tap starts at most one share.
        this.fragment.clickOnActionBarShare();
    }
}
