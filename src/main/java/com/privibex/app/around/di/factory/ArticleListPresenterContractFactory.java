package com.privibex.app.around.di.factory;

import com.privibex.app.around.mvp.contract.ArticleListPresenterContract;
import com.privibex.app.around.mvp.presenter.ArticleListPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Binds mvp.presenter.ArticleListPresenter to ArticleListPresenterContract; ArticleListPresenter2
 * and ArticleListPresenter3Impl have their own factories and contracts.
 */
public final class ArticleListPresenterContractFactory implements Factory<ArticleListPresenterContract> {
  private final BindingModule module;

  private final Provider<ArticleListPresenter> provider;

  public ArticleListPresenterContractFactory(BindingModule module, Provider<ArticleListPresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static Factory<ArticleListPresenterContract> create(BindingModule module,
      Provider<ArticleListPresenter> provider) {
    return new ArticleListPresenterContractFactory(module, provider);
  }

  @Override
  public ArticleListPresenterContract get() {
    // Each call asks the provider anew; a null result throws instead of reaching the caller.
    ArticleListPresenterContract articleListPresenterContract = module.bindArticleListPresenter(provider.get());
    if (articleListPresenterContract == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return articleListPresenterContract;
  }
}
