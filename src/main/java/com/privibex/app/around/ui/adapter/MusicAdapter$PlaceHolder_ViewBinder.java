/*
 * Binds a MusicAdapter.PlaceHolder by passing target, finder and source to a new
 * PlaceHolderBinding, returned as the unbinder.
 */
package com.privibex.app.around.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MusicAdapter$PlaceHolder_ViewBinder implements ViewBinder<MusicAdapter.PlaceHolder> {
  @Override
  public Unbinder bind(Finder finder, MusicAdapter.PlaceHolder target, Object source) {
    return new PlaceHolderBinding<>(target, finder, source);
  }
}
