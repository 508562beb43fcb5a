/*
 * Creates a hashtag card's view binding for ButterKnife, passing target, finder and source to
 * DiscoveryHolderBinding and returning it as the Unbinder.
 */
package com.privibex.app.around.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscoveryAdapter$DiscoveryHolder_ViewBinder implements ViewBinder<DiscoveryAdapter.DiscoveryHolder> {
  @Override
  public Unbinder bind(Finder finder, DiscoveryAdapter.DiscoveryHolder target, Object source) {
    return new DiscoveryHolderBinding(target, finder, source);
  }
}
