/*
 * Lets ButterKnife bind a FolderAdapter.FolderHolder by handing the target, finder and source to a
 * FolderHolderBinder.
 */
package com.privibex.app.around.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FolderAdapter$FolderHolder_ViewBinder
  implements ViewBinder<FolderAdapter.FolderHolder> {
  @Override
  public Unbinder bind(Finder finder, FolderAdapter.FolderHolder target, Object source) {
    return new FolderHolderBinder(target, finder, source);
  }
}
