/*
 * Gives ButterKnife the binder for AroundFragment: bind wraps the target, finder and source in a
 * new AroundFragmentUnbinder.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AroundFragment_ViewBinder implements ViewBinder<AroundFragment> {
  @Override
  public Unbinder bind(Finder finder, AroundFragment target, Object source) {
    return new AroundFragmentUnbinder<>(target, finder, source);
  }
}
