/*
 * Debounced click listener that SignupBinder puts on the terms-agreement row. Each accepted click
 * calls the fragment's clickOnAgreeTerms(); the terms text view has a separate listener.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignupAgreeTermsClickListener extends DebouncingOnClickListener {
  final SignupBinder binder;

  final SignupFragment fragment;

  SignupAgreeTermsClickListener(SignupBinder binder, SignupFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnAgreeTerms();
  }
}
