/*
 * ButterKnife view binder for TutorialActivity that passes the target, finder and source to a new
 * TutorialActivityUnbinder and returns it.
 */
package com.privibex.app.around.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TutorialActivity_ViewBinder implements ViewBinder<TutorialActivity> {
  @Override
  public Unbinder bind(final Finder finder, final TutorialActivity target, Object source) {
    return new TutorialActivityUnbinder<>(target, finder, source);
  }
}
