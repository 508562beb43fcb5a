/*
 * Relays a tapped hashtag from DiscoveryAdapter to the owning DiscoveryFragment's presenter. The
 * presenter field is read at click time, so the click goes to whatever presenter has been injected
 * by then.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.model.HashtagInfo;
import com.privibex.app.around.ui.adapter.DiscoveryAdapter;

class DiscoveryItemClickListener implements DiscoveryAdapter.ItemClickListener {
    final DiscoveryFragment discoveryFragment;

    DiscoveryItemClickListener(DiscoveryFragment discoveryFragment) {
        this.discoveryFragment = discoveryFragment;
    }

    @Override public void onItemClick(HashtagInfo hashtagInfo) {
        discoveryFragment.presenter.onItemClick(hashtagInfo);
    }
}
