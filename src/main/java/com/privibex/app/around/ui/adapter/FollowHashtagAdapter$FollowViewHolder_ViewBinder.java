/*
 * Lets ButterKnife bind a FollowHashtagAdapter.FollowViewHolder by handing the target, finder and
 * source to a FollowHolderBinder.
 */
package com.privibex.app.around.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowHashtagAdapter$FollowViewHolder_ViewBinder
  implements ViewBinder<FollowHashtagAdapter.FollowViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FollowHashtagAdapter.FollowViewHolder target,
      Object source) {
    return new FollowHolderBinder<>(target, finder, source);
  }
}
