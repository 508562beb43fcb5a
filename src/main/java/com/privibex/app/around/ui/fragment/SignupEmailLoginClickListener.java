/*
 * Handles the email-login button on the signup screen. The DebouncingOnClickListener base calls
 * doClick, dropping rapid repeat clicks, and doClick forwards to SignupFragment.clickOnEmailLogin.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignupEmailLoginClickListener
  extends DebouncingOnClickListener
{
  final SignupBinder owner;
  final SignupFragment signupFragment;
  
  SignupEmailLoginClickListener(SignupBinder paramDebouncingBinder, SignupFragment paramFragment)
  {
    this.owner = paramDebouncingBinder;
    this.signupFragment = paramFragment;
  }
  
  @Override
  public void doClick(View paramView)
  {
    this.signupFragment.clickOnEmailLogin();
  }
}
