/*
 * Supplies PopularArticlesPresenterContract through Dagger's Factory interface. Each get() draws
 * one PopularArticlesPresenter from the provider and runs it through the module's bind method. The
 * result is returned typed as the contract.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.PopularArticlesPresenterContract;
import com.privibex.app.around.presenter.PopularArticlesPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ArticleRankPresenterFactory implements Factory<PopularArticlesPresenterContract> {
  private final BindingModule module;

  private final Provider<PopularArticlesPresenter> provider;

  public ArticleRankPresenterFactory(BindingModule module,
      Provider<PopularArticlesPresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public PopularArticlesPresenterContract get() {
    // A null result from bindPopularArticlesPresenter makes checkNotNull throw a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.bindPopularArticlesPresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, with no extra checks.
   */
  public static Factory<PopularArticlesPresenterContract> create(BindingModule module,
      Provider<PopularArticlesPresenter> provider) {
    return new ArticleRankPresenterFactory(module, provider);
  }
}
