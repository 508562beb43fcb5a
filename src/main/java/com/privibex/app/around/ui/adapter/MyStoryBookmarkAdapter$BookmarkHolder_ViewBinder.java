/*
 * Hands the target holder, the finder and the source to a new BookmarkHolderUnbinder and returns
 * it as the Unbinder that ButterKnife keeps for this holder.
 */
package com.privibex.app.around.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyStoryBookmarkAdapter$BookmarkHolder_ViewBinder implements ViewBinder<MyStoryBookmarkAdapter.BookmarkHolder> {
  @Override
  public Unbinder bind(final Finder finder, final MyStoryBookmarkAdapter.BookmarkHolder target,
                       Object source) {
    return new BookmarkHolderUnbinder(target, finder, source);
  }
}
