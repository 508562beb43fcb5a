/*
 * Tells SearchFragment about each change to the search input through textChangedOnSearchInput,
 * without passing the text or the changed range. The before-change and after-change hooks do
 * nothing.
 */
package com.privibex.app.around.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class SearchFragmentTextWatcher implements TextWatcher {
    final SearchFragment fragment;
    final SearchFragmentBinding owner;

    SearchFragmentTextWatcher(SearchFragmentBinding owner, SearchFragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int before, int i, int count) {
        // Runs for every change, including deletions and replacements.
        this.fragment.textChangedOnSearchInput();

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
