/*
 * Supplies RelativesArticlesContract: get() asks the Provider for a RelativesArticlesPresenter,
 * passes it unchanged through BindingModule.bindRelativesArticlesPresenter, and throws a
 * NullPointerException on null. The module and provider are final and set only in the constructor.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.RelativesArticlesContract;
import com.privibex.app.around.presenter.RelativesArticlesPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RelativesArticlesContractFactory implements Factory<RelativesArticlesContract> {
  private final BindingModule module;

  private final Provider<RelativesArticlesPresenter> provider;

  public RelativesArticlesContractFactory(BindingModule module, Provider<RelativesArticlesPresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static Factory<RelativesArticlesContract> create(BindingModule module,
      Provider<RelativesArticlesPresenter> provider) {
    return new RelativesArticlesContractFactory(module, provider);
  }

  @Override
  public RelativesArticlesContract get() {
    // The same object that the provider returned comes back, now typed as the contract.
    RelativesArticlesContract relativesArticlesContract = module.bindRelativesArticlesPresenter(provider.get());
    // Only a null from the provider can trigger this.
    if (relativesArticlesContract == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return relativesArticlesContract;
  }
}
