/*
 * Text watcher for the place search input that calls textChangedOnSearchInput from onTextChanged
 * on every edit, while the before and after callbacks do nothing. No text is passed along, so the
 * activity has to read the current query from its own field.
 */
package com.privibex.app.around.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PlaceSearchTextWatcher implements TextWatcher {
    final PlaceSearchActivityUnbinder parent;
    final PlaceSearchActivity activity;

    PlaceSearchTextWatcher(final PlaceSearchActivityUnbinder parent, final PlaceSearchActivity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.textChangedOnSearchInput();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
