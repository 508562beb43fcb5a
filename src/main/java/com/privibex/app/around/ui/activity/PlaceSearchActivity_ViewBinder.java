/*
 * Butter Knife binder for PlaceSearchActivity. bind passes the target, finder and source to a
 * PlaceSearchActivityUnbinder and returns it, so the bindings can be released later.
 */
package com.privibex.app.around.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlaceSearchActivity_ViewBinder implements ViewBinder<PlaceSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, PlaceSearchActivity target, Object source) {
    return new PlaceSearchActivityUnbinder<>(target, finder, source);
  }
}
