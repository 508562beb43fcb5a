/*
 * Passes a tapped row's Place, read from the view tag, to the PlaceClickListener held by the row's
 * PlaceHolder.
 */
package com.privibex.app.around.ui.adapter;

import android.view.View;

import com.privibex.app.around.model.Place;

class PlaceClickForwarder implements View.OnClickListener {
    final PlaceAdapter.PlaceHolder holder;

    PlaceClickForwarder(PlaceAdapter.PlaceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Taps on a view with no tag, or with a tag that is not a Place, are ignored.
        if (v.getTag() != null && v.getTag() instanceof Place) {
            holder.listener.onPlaceClicked((Place)v.getTag());
        }

    }
}
