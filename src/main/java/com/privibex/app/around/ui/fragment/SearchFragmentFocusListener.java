/*
 * Forwards focus changes on the search input to SearchFragment.focusChangedOnSearchInput, passing
 * the new focus state. The view argument is not used.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

class SearchFragmentFocusListener implements View.OnFocusChangeListener {
    final SearchFragment fragment;
    final SearchFragmentBinding owner;

    SearchFragmentFocusListener(SearchFragmentBinding owner, SearchFragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.fragment.focusChangedOnSearchInput(hasFocus);

    }
}
