/*
 * Supplies CoverMvpPresenter through Dagger's Factory interface. Each get() takes one
 * CoverPresenter from the provider and returns what the module's bind method makes of it.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.CoverMvpPresenter;
import com.privibex.app.around.presenter.CoverPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoverPresenterFactory implements Factory<CoverMvpPresenter> {
  private final BindingModule module;

  private final Provider<CoverPresenter> provider;

  public CoverPresenterFactory(BindingModule module, Provider<CoverPresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public CoverMvpPresenter get() {
    // If bindCoverPresenter returns null, checkNotNull throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.bindCoverPresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor.
   */
  public static Factory<CoverMvpPresenter> create(BindingModule module, Provider<CoverPresenter> provider) {
    return new CoverPresenterFactory(module, provider);
  }
}
