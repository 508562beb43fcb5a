/*
 * Supplies ArticleListPresenter through Dagger's Factory interface. Each get() takes one
 * NewArticlesPresenter from the provider and passes it to the module's bind method. That method's
 * return value is handed back.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.ArticleListPresenter;
import com.privibex.app.around.presenter.NewArticlesPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ArticleTabPresenterFactory implements Factory<ArticleListPresenter> {
  private final BindingModule module;

  private final Provider<NewArticlesPresenter> provider;

  public ArticleTabPresenterFactory(BindingModule module, Provider<NewArticlesPresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ArticleListPresenter get() {
    // If bindNewArticlesPresenter yields null, checkNotNull throws a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.bindNewArticlesPresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor.
   */
  public static Factory<ArticleListPresenter> create(BindingModule module,
      Provider<NewArticlesPresenter> provider) {
    return new ArticleTabPresenterFactory(module, provider);
  }
}
