/*
 * Turns each ArticleListPresenter from its Provider into a DatedArticlePresenter through
 * BindingModule, and checks the result for null before returning it.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.DatedArticlePresenter;
import com.privibex.app.around.presenter.ArticleListPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Binds presenter.ArticleListPresenter to DatedArticlePresenter; SearchedLatestArticleListPresenterImpl
 * and SearchArticlePresenter have their own factories and contracts.
 */
public final class ArticleListPresenterContractFactory implements Factory<DatedArticlePresenter> {
  private final BindingModule module;

  /**
   * This is presenter.ArticleListPresenter, a different type from contract.ArticleListPresenter,
   * which BindingModule binds to NewArticlesPresenter.
   */
  private final Provider<ArticleListPresenter> provider;

  public ArticleListPresenterContractFactory(BindingModule module, Provider<ArticleListPresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static Factory<DatedArticlePresenter> create(BindingModule module,
      Provider<ArticleListPresenter> provider) {
    return new ArticleListPresenterContractFactory(module, provider);
  }

  @Override
  public DatedArticlePresenter get() {
    // The module method is a plain upcast, so the returned object is the provider's presenter
    // itself.
    DatedArticlePresenter articleListPresenterContract = module.bindArticleListPresenter(provider.get());
    // Fires only if the provider gives null; the message is fixed and names no type.
    if (articleListPresenterContract == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return articleListPresenterContract;
  }
}
