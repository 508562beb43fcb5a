/*
 * Click listener that forwards a click to the activity's clickOnLocation.
 * DebouncingOnClickListener filters out rapid repeat clicks before doClick runs.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlaceSearchClickListener extends DebouncingOnClickListener {
    final PlaceSearchActivityUnbinder owner;
    final PlaceSearchActivity activity;

    PlaceSearchClickListener(PlaceSearchActivityUnbinder owner, PlaceSearchActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clickOnLocation();
    }
}
