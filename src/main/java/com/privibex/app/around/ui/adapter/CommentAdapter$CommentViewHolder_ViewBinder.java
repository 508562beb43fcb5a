/*
 * Creates a comment holder's view binding for ButterKnife, passing target, finder and source to
 * CommentViewHolderBinding and returning it as the Unbinder.
 */
package com.privibex.app.around.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentAdapter$CommentViewHolder_ViewBinder implements ViewBinder<CommentAdapter.CommentViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CommentAdapter.CommentViewHolder target, Object source) {
    return new CommentViewHolderBinding<>(target, finder, source);
  }
}
