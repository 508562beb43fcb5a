/*
 * Gives Butter Knife the binder for MusicSearchActivity: each bind call creates and returns a new
 * MusicSearchActivityBinding for the target, finder and source.
 */
package com.privibex.app.around.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MusicSearchActivity_ViewBinder implements ViewBinder<MusicSearchActivity> {
  @Override public Unbinder bind(Finder finder, MusicSearchActivity target, Object source) {
    return new MusicSearchActivityBinding<>(target, finder, source);
  }
}
