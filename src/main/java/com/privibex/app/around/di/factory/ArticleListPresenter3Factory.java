/*
 * Wraps a Provider of SearchArticlePresenter so the presenter reaches injection sites under its
 * contract type, with one provider lookup per get() call.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.ArticleListPresenter3;
import com.privibex.app.around.presenter.SearchArticlePresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Maps SearchArticlePresenter to its ArticleListPresenter3 contract through
 * BindingModule.bindArticleListPresenter3Impl.
 */
public final class ArticleListPresenter3Factory implements Factory<ArticleListPresenter3> {
  private final BindingModule module;

  /**
   * Asked on every get(); this factory keeps no instance of its own.
   */
  private final Provider<SearchArticlePresenter> provider;

  public ArticleListPresenter3Factory(BindingModule module, Provider<SearchArticlePresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static Factory<ArticleListPresenter3> create(BindingModule module,
      Provider<SearchArticlePresenter> provider) {
    return new ArticleListPresenter3Factory(module, provider);
  }

  @Override
  public ArticleListPresenter3 get() {
    // The provider is read before the module call, so any exception it throws passes straight out
    // of get().
    ArticleListPresenter3 articleListPresenter3 = module.bindArticleListPresenter3Impl(provider.get());
    // A null here can only come from the provider, since the binding hands back its argument.
    if (articleListPresenter3 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return articleListPresenter3;
  }
}
