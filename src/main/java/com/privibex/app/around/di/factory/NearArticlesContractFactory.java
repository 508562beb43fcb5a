/*
 * Supplies NearArticlesContract backed by NearArticlesPresenter, not by NearArticlesPresenter2,
 * which BindingModule binds to NearArticlesPresenterContract instead. Each get() draws from the
 * provider and upcasts through bindNearArticlesPresenter.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.NearArticlesContract;
import com.privibex.app.around.presenter.NearArticlesPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NearArticlesContractFactory implements Factory<NearArticlesContract> {
  private final BindingModule module;

  private final Provider<NearArticlesPresenter> provider;

  public NearArticlesContractFactory(BindingModule module, Provider<NearArticlesPresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static Factory<NearArticlesContract> create(BindingModule module,
      Provider<NearArticlesPresenter> provider) {
    return new NearArticlesContractFactory(module, provider);
  }

  @Override
  public NearArticlesContract get() {
    // The provider is queried on every call; this factory holds no instance.
    NearArticlesContract nearArticlesContract = module.bindNearArticlesPresenter(provider.get());
    // Reached only when the provider returns null.
    if (nearArticlesContract == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return nearArticlesContract;
  }
}
