/*
 * Exposes the LeftMenuPresenter from its Provider as the MainPresenter contract by way of
 * BindingModule.bindLeftMenuPresenter, and throws a NullPointerException if that yields null.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.MainPresenter;
import com.privibex.app.around.presenter.LeftMenuPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MainPresenterFactory implements Factory<MainPresenter> {
  private final BindingModule module;

  /**
   * Consulted on each get(); this class holds no presenter itself.
   */
  private final Provider<LeftMenuPresenter> provider;

  public MainPresenterFactory(BindingModule module, Provider<LeftMenuPresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static Factory<MainPresenter> create(BindingModule module,
      Provider<LeftMenuPresenter> provider) {
    return new MainPresenterFactory(module, provider);
  }

  @Override
  public MainPresenter get() {
    MainPresenter mainPresenter = module.bindLeftMenuPresenter(provider.get());
    // Only a null presenter from the provider gets here, since the binding returns its argument.
    if (mainPresenter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return mainPresenter;
  }
}
