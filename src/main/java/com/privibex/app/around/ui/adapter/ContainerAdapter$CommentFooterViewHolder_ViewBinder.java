/*
 * Supplies the binder for the comment footer holder: bind returns a new CommentFooterBinder built
 * from the target holder, finder and source, as the Unbinder.
 */
package com.privibex.app.around.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContainerAdapter$CommentFooterViewHolder_ViewBinder implements ViewBinder<ContainerAdapter.CommentFooterViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ContainerAdapter.CommentFooterViewHolder target, Object source) {
    return new CommentFooterBinder<>(target, finder, source);
  }
}
