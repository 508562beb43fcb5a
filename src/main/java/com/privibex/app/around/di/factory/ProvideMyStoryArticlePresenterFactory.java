/*
 * Supplies MyStoryArticlePresenter through Dagger's Factory interface. Each get() takes one
 * MyArticlesPresenter from the provider and passes it to the module's bind method. Callers receive
 * the value that method returns.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.MyStoryArticlePresenter;
import com.privibex.app.around.presenter.MyArticlesPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideMyStoryArticlePresenterFactory implements Factory<MyStoryArticlePresenter> {
  private final BindingModule module;

  private final Provider<MyArticlesPresenter> provider;

  public ProvideMyStoryArticlePresenterFactory(BindingModule module, Provider<MyArticlesPresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public MyStoryArticlePresenter get() {
    // If bindMyArticlesPresenter returns null, checkNotNull throws a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.bindMyArticlesPresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor.
   */
  public static Factory<MyStoryArticlePresenter> create(BindingModule module, Provider<MyArticlesPresenter> provider) {
    return new ProvideMyStoryArticlePresenterFactory(module, provider);
  }
}
