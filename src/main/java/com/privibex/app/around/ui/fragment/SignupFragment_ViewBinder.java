package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point. Each bind returns a new SignupBinder as the Unbinder.
 */
public final class SignupFragment_ViewBinder implements ViewBinder<SignupFragment> {
  @Override
  public Unbinder bind(Finder finder, SignupFragment target, Object source) {
    return new SignupBinder<>(target, finder, source);
  }
}
