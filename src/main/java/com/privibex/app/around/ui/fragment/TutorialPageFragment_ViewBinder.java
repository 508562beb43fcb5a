/*
 * Creates the TutorialPageFragmentBinding for a target, and returns it as the Unbinder that later
 * clears that target's view bindings.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TutorialPageFragment_ViewBinder implements ViewBinder<TutorialPageFragment> {
  @Override
  public Unbinder bind(Finder finder, TutorialPageFragment target, Object source) {
    return new TutorialPageFragmentBinding<>(target, finder, source);
  }
}
