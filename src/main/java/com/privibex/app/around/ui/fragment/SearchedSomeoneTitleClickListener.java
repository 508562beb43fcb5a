/*
 * Passes clicks on the action bar title to clickOnActionBarTitle. Through the debouncing base
 * class, repeated taps before the re-enable runs are ignored.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchedSomeoneTitleClickListener extends DebouncingOnClickListener {
    final SearchedSomeoneArticleFragment fragment;
    final SearchedSomeoneArticleFragmentBinding owner;

    SearchedSomeoneTitleClickListener(SearchedSomeoneArticleFragmentBinding owner, SearchedSomeoneArticleFragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        this.fragment.clickOnActionBarTitle();
    }
}
