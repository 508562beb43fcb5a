/*
 * Passes taps to clickOnMale on the fragment, with the debouncing base class ignoring taps until
 * clicking is re-enabled after the last one.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignupMaleClickListener extends DebouncingOnClickListener {
  final SignupBinder parent;
  final SignupFragment fragment;

  SignupMaleClickListener(SignupBinder parent, SignupFragment fragment) {
    this.parent = parent;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnMale();
  }
}
