/*
 * Each get() takes a SearchedLatestArticleListPresenterImpl from its Provider, routes it through
 * BindingModule.bindArticleListPresenter2, and returns it after a null check. The module method's
 * name differs from the types it joins, so trace this binding by the method name, not by the class
 * names.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.SearchedLatestArticleListPresenter;
import com.privibex.app.around.presenter.SearchedLatestArticleListPresenterImpl;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Binds SearchedLatestArticleListPresenterImpl to the SearchedLatestArticleListPresenter contract, so callers of
 * get() receive it under the contract type.
 */
public final class SearchedLatestArticleListPresenterFactory implements Factory<SearchedLatestArticleListPresenter> {
  private final BindingModule module;

  /**
   * Asked again on each get(); whether an instance is shared between calls is up to this provider.
   */
  private final Provider<SearchedLatestArticleListPresenterImpl> provider;

  public SearchedLatestArticleListPresenterFactory(BindingModule module, Provider<SearchedLatestArticleListPresenterImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static Factory<SearchedLatestArticleListPresenter> create(BindingModule module,
      Provider<SearchedLatestArticleListPresenterImpl> provider) {
    return new SearchedLatestArticleListPresenterFactory(module, provider);
  }

  @Override
  public SearchedLatestArticleListPresenter get() {
    SearchedLatestArticleListPresenter searchedLatestArticleListPresenter = module.bindArticleListPresenter2(provider.get());
    // Since the binding is an identity upcast, this throws only when the provider yields null.
    if (searchedLatestArticleListPresenter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return searchedLatestArticleListPresenter;
  }
}
