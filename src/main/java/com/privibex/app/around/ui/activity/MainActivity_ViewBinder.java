/*
 * Gives Butter Knife the binder for MainActivity: each bind call creates and returns a new
 * MainActivityUnbinder for the given target, finder and source.
 */
package com.privibex.app.around.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return new MainActivityUnbinder<>(target, finder, source);
  }
}
