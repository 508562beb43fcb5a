/*
 * Supplies the SearchHashtagPresenter contract from a HashtagSearchPresenter; the two names use
 * the same words in a different order. Each get() draws from the Provider and upcasts through
 * BindingModule.bindHashtagSearchPresenter.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.SearchHashtagPresenter;
import com.privibex.app.around.presenter.HashtagSearchPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchHashtagPresenterFactory implements Factory<SearchHashtagPresenter> {
  private final BindingModule module;

  /**
   * Read on every get(); this factory keeps no presenter of its own.
   */
  private final Provider<HashtagSearchPresenter> provider;

  public SearchHashtagPresenterFactory(BindingModule module, Provider<HashtagSearchPresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static Factory<SearchHashtagPresenter> create(BindingModule module, Provider<HashtagSearchPresenter> provider) {
    return new SearchHashtagPresenterFactory(module, provider);
  }

  @Override
  public SearchHashtagPresenter get() {
    SearchHashtagPresenter searchHashtagPresenter = module.bindHashtagSearchPresenter(provider.get());
    // Only a null presenter from the provider leads here.
    if (searchHashtagPresenter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return searchHashtagPresenter;
  }
}
