/*
 * Supplies the binder for the comment row holder: bind returns a new CommentBinder built from the
 * holder, finder and source, as the Unbinder.
 */
package com.privibex.app.around.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContainerAdapter$CommentViewHolder_ViewBinder implements ViewBinder<ContainerAdapter.CommentViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ContainerAdapter.CommentViewHolder target, Object source) {
    return new CommentBinder<>(target, finder, source);
  }
}
