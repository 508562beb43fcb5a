/*
 * Forwards taps to the fragment's clickOnSignup, with the debouncing base class ignoring clicks
 * until it re-enables clicking after the previous one.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignupClickListener extends DebouncingOnClickListener {
  final SignupBinder parent;
  final SignupFragment fragment;

  SignupClickListener(SignupBinder parent, SignupFragment fragment) {
    this.parent = parent;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnSignup();
  }
}
