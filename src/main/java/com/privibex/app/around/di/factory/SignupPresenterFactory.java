/*
 * Supplies the presenter2-package SignupPresenter contract from the SignupPresenterImpl that its
 * Provider returns, passing it through BindingModule.bindSignupPresenterImpl and rejecting null
 * with a NullPointerException.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.presenter.SignupPresenterImpl;
import com.privibex.app.around.presenter2.SignupPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SignupPresenterFactory implements Factory<SignupPresenter> {
  private final BindingModule module;

  /**
   * Queried on each get(); whether each call yields a new presenter depends on this provider.
   */
  private final Provider<SignupPresenterImpl> provider;

  public SignupPresenterFactory(BindingModule module, Provider<SignupPresenterImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static Factory<SignupPresenter> create(BindingModule module,
      Provider<SignupPresenterImpl> provider) {
    return new SignupPresenterFactory(module, provider);
  }

  @Override
  public SignupPresenter get() {
    SignupPresenter signupPresenter = module.bindSignupPresenterImpl(provider.get());
    // Only a null from the provider triggers this, as the binding returns its argument.
    if (signupPresenter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return signupPresenter;
  }
}
