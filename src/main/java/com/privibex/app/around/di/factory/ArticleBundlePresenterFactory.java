/*
 * Supplies ArticleBundleMvpPresenter through Dagger's Factory interface. Each get() takes one
 * ArticleBundlePresenter from the provider and passes it to the module's bind method. Callers
 * receive whatever that method returns.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.ArticleBundleMvpPresenter;
import com.privibex.app.around.presenter.ArticleBundlePresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ArticleBundlePresenterFactory implements Factory<ArticleBundleMvpPresenter> {
  private final BindingModule module;

  private final Provider<ArticleBundlePresenter> provider;

  public ArticleBundlePresenterFactory(BindingModule module,
      Provider<ArticleBundlePresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ArticleBundleMvpPresenter get() {
    // If bindArticleBundlePresenter returns null, checkNotNull throws a NullPointerException with
    // this message instead of passing null on.
    return Preconditions.checkNotNull(module.bindArticleBundlePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor; it keeps both arguments unchanged.
   */
  public static Factory<ArticleBundleMvpPresenter> create(BindingModule module,
      Provider<ArticleBundlePresenter> provider) {
    return new ArticleBundlePresenterFactory(module, provider);
  }
}
