/*
 * Adapts the search place adapter's item-click callback to the fragment's presenter, handing the
 * clicked Place straight to onItemClicked without touching any view itself.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.model.Place;
import com.privibex.app.around.ui.adapter.SearchPlaceAdapter;

class SearchPlaceClickListener implements SearchPlaceAdapter.OnPlaceItemClickListener {
    final SearchPlaceFragment owner;

    SearchPlaceClickListener(SearchPlaceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(Place place) {
        owner.presenter.onItemClicked(place);
    }
}
