/*
 * Exposes the presenter-package SearchLogPresenter as the contract-package type of the same simple
 * name, through BindingModule.bindSearchLogPresenter2, with a null check on the result.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.SearchLogPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies SearchLogPresenter backed by a com.privibex.app.around.presenter.SearchLogPresenter instance taken from the provider on
 * every get() call.
 */
public final class SearchLogPresenterFactory implements Factory<SearchLogPresenter> {
  private final BindingModule module;

  /**
   * Written fully qualified because the simple name SearchLogPresenter in this file refers to the
   * imported contract type.
   */
  private final Provider<com.privibex.app.around.presenter.SearchLogPresenter> provider;

  public SearchLogPresenterFactory(BindingModule module,
      Provider<com.privibex.app.around.presenter.SearchLogPresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static Factory<SearchLogPresenter> create(BindingModule module,
      Provider<com.privibex.app.around.presenter.SearchLogPresenter> provider) {
    return new SearchLogPresenterFactory(module, provider);
  }

  @Override
  public SearchLogPresenter get() {
    // The binding returns its argument, so the result is the provider's presenter itself.
    SearchLogPresenter searchLogPresenter = module.bindSearchLogPresenter2(provider.get());
    // Reached only when the provider returns null.
    if (searchLogPresenter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return searchLogPresenter;
  }
}
