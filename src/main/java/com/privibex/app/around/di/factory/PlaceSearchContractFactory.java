/*
 * Draws a PlaceSearchPresenter from its Provider on each get() and returns it as
 * ArticleListPresenter2 after a null check.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.ArticleListPresenter2;
import com.privibex.app.around.presenter.PlaceSearchPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Exposes a PlaceSearchPresenter as ArticleListPresenter2; the module only narrows the declared
 * type.
 */
public final class PlaceSearchContractFactory implements Factory<ArticleListPresenter2> {
  private final BindingModule module;

  /**
   * The source of presenters; this factory caches nothing between calls.
   */
  private final Provider<PlaceSearchPresenter> provider;

  public PlaceSearchContractFactory(BindingModule module, Provider<PlaceSearchPresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * The same as calling the constructor, typed as Factory for callers that only need get().
   */
  public static Factory<ArticleListPresenter2> create(BindingModule module, Provider<PlaceSearchPresenter> provider) {
    return new PlaceSearchContractFactory(module, provider);
  }

  @Override
  public ArticleListPresenter2 get() {
    ArticleListPresenter2 placeSearchContract = module.bindPlaceSearchPresenter(provider.get());
    // A null here traces back to the provider, because bindPlaceSearchPresenter returns its
    // argument.
    if (placeSearchContract == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return placeSearchContract;
  }
}
