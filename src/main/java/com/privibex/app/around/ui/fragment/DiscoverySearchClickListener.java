/*
 * Forwards taps on the discovery search view to DiscoveryFragment.clickOnSearch. The debouncing
 * base class drops a repeat tap that arrives before it re-enables itself.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DiscoverySearchClickListener extends DebouncingOnClickListener {
    final DiscoveryFragmentBinding holder;
    final DiscoveryFragment discoveryFragment;

    DiscoverySearchClickListener(DiscoveryFragmentBinding holder, DiscoveryFragment discoveryFragment) {
        this.holder = holder;
        this.discoveryFragment = discoveryFragment;
    }

    @Override public void doClick(View view) {
        discoveryFragment.clickOnSearch();
    }
}
