/*
 * Click binding for the place search screen that forwards clicks on the top control to clickOnTop.
 * Its ButterKnife debouncing base runs doClick instead of onClick and ignores further clicks until
 * the current one is handled.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlaceSearchTopClickListener extends DebouncingOnClickListener {
    final PlaceSearchActivityUnbinder parent;
    final PlaceSearchActivity activity;

    PlaceSearchTopClickListener(final PlaceSearchActivityUnbinder parent, final PlaceSearchActivity activity) {
        super();
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void doClick(final View v) {
        activity.clickOnTop();
    }
}
