/*
 * Debounced click listener that SignupBinder attaches to the tv_what_invite view. Each accepted
 * click calls the fragment's clickOnWhatInvite(), and rapid repeat clicks are dropped.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignupWhatInviteClickListener extends DebouncingOnClickListener {
  final SignupBinder binder;

  final SignupFragment fragment;

  SignupWhatInviteClickListener(SignupBinder binder, SignupFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnWhatInvite();
  }
}
