/*
 * Butter Knife debounced click listener that holds a SignupBinder and its fragment; each click
 * passing the debounce calls the fragment's clickOnTerms.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignupTermsClickListener extends DebouncingOnClickListener {
  final SignupBinder parent;

  final SignupFragment fragment;

  SignupTermsClickListener(SignupBinder parent, SignupFragment fragment) {
    super();
    this.parent = parent;
    this.fragment = fragment;
  }

  @Override public void doClick(View p0) {
    fragment.clickOnTerms();
  }
}
