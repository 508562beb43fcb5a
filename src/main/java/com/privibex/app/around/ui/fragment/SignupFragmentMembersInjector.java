/*
 * Dagger members injector for SignupFragment with a single dependency: injectMembers sets
 * presenter from the SignupPresenter provider, calling get() once per injection.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.presenter2.SignupPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignupFragmentMembersInjector implements MembersInjector<SignupFragment> {
  private final Provider<SignupPresenter> presenterProvider;

  public SignupFragmentMembersInjector(Provider<SignupPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SignupFragment> create(
      Provider<SignupPresenter> presenterProvider) {
    return new SignupFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SignupFragment instance) {
    // A null target fails with a NullPointerException before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Same assignment as injectMembers but without the null check, so a null instance fails on the
   * field write instead.
   */
  public static void injectMSignupPresenter(
      SignupFragment instance, Provider<SignupPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
