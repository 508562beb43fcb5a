/*
 * Gives ButterKnife the binder for AlarmFragment: bind wraps the target, finder and source in a
 * new AlarmFragmentBinding, returned as the Unbinder.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlarmFragment_ViewBinder implements ViewBinder<AlarmFragment> {
  @Override
  public Unbinder bind(Finder finder, AlarmFragment target, Object source) {
    return new AlarmFragmentBinding<>(target, finder, source);
  }
}
