/*
 * Draws a SearchedMyArticlePresenterImpl from its Provider on each get(), upcasts it through
 * BindingModule.bindMyArticlesPresenter2, and throws a NullPointerException if the result is null.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.SearchedMyArticlePresenter;
import com.privibex.app.around.presenter.SearchedMyArticlePresenterImpl;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies SearchedMyArticlePresenter backed by SearchedMyArticlePresenterImpl, not MyArticlesPresenter,
 * which is bound separately to MyStoryArticlePresenter.
 */
public final class SearchedMyArticlePresenterFactory implements Factory<SearchedMyArticlePresenter> {
  private final BindingModule module;

  /**
   * The source of presenters; nothing is cached in this factory between calls.
   */
  private final Provider<SearchedMyArticlePresenterImpl> provider;

  public SearchedMyArticlePresenterFactory(BindingModule module, Provider<SearchedMyArticlePresenterImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Equivalent to the constructor, returned as the Factory interface.
   */
  public static Factory<SearchedMyArticlePresenter> create(BindingModule module,
      Provider<SearchedMyArticlePresenterImpl> provider) {
    return new SearchedMyArticlePresenterFactory(module, provider);
  }

  @Override
  public SearchedMyArticlePresenter get() {
    // The method name mentions MyArticles, but its parameter is the searched implementation, so do
    // not confuse it with bindMyArticlesPresenter.
    SearchedMyArticlePresenter searchedMyArticlePresenter = module.bindMyArticlesPresenter2(provider.get());
    // Only a null from the provider reaches this check.
    if (searchedMyArticlePresenter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return searchedMyArticlePresenter;
  }
}
