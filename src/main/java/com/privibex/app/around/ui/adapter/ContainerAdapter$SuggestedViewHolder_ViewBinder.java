/*
 * Supplies the binder for the suggested-pair holder: bind returns a new SuggestedBinder built from
 * the holder, finder and source, as the Unbinder.
 */
package com.privibex.app.around.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContainerAdapter$SuggestedViewHolder_ViewBinder implements ViewBinder<ContainerAdapter.SuggestedViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ContainerAdapter.SuggestedViewHolder target, Object source) {
    return new SuggestedBinder<>(target, finder, source);
  }
}
