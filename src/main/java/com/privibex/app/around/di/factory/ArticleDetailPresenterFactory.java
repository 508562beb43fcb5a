/*
 * Supplies an ArticleDetailPresenter by taking an ArticleCommentPresenter from its Provider and
 * passing it through BindingModule.bindArticleCommentPresenter, which returns it unchanged under
 * the contract type. The module and provider are fixed at construction, and every get() asks the
 * provider again, so whether callers share one presenter depends on that provider.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.ArticleDetailPresenter;
import com.privibex.app.around.presenter.ArticleCommentPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ArticleDetailPresenterFactory implements Factory<ArticleDetailPresenter> {
  private final BindingModule module;

  private final Provider<ArticleCommentPresenter> provider;

  public ArticleDetailPresenterFactory(BindingModule module, Provider<ArticleCommentPresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static Factory<ArticleDetailPresenter> create(BindingModule module,
      Provider<ArticleCommentPresenter> provider) {
    return new ArticleDetailPresenterFactory(module, provider);
  }

  @Override
  public ArticleDetailPresenter get() {
    ArticleDetailPresenter articleDetailPresenter = module.bindArticleCommentPresenter(provider.get());
    // Because the binding returns its argument, this fires only when the provider itself yields
    // null.
    if (articleDetailPresenter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return articleDetailPresenter;
  }
}
