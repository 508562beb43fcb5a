/*
 * Forwards a click to the fragment's clickOnBirth. The DebouncingOnClickListener base decides
 * which clicks reach doClick, and owner is only stored.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignupBirthClickListener extends DebouncingOnClickListener {
  SignupBirthClickListener(SignupBinder owner, SignupFragment fragment) {
    this.owner = owner;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnBirth();
  }

  final SignupBinder owner;
  final SignupFragment fragment;
}
