/*
 * Supplies DynamicArticlesContract by upcasting the DynamicArticlesPresenter its Provider returns,
 * through BindingModule.bindDynamicArticlesPresenter. The module and provider are set once in the
 * constructor and read on each get().
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.DynamicArticlesContract;
import com.privibex.app.around.presenter.DynamicArticlesPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DynamicArticlesContractFactory implements Factory<DynamicArticlesContract> {
  private final BindingModule module;

  private final Provider<DynamicArticlesPresenter> provider;

  public DynamicArticlesContractFactory(BindingModule module, Provider<DynamicArticlesPresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static Factory<DynamicArticlesContract> create(BindingModule module,
      Provider<DynamicArticlesPresenter> provider) {
    return new DynamicArticlesContractFactory(module, provider);
  }

  @Override
  public DynamicArticlesContract get() {
    // The provider is asked first, so a failure there surfaces before the module is touched.
    DynamicArticlesContract dynamicArticlesContract = module.bindDynamicArticlesPresenter(provider.get());
    // Triggers only on a null presenter from the provider.
    if (dynamicArticlesContract == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return dynamicArticlesContract;
  }
}
