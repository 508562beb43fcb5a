/*
 * Supplies NearArticlesPresenterContract through Dagger's Factory interface. Each get() draws one
 * NearArticlesPresenter2 from the provider and passes it through the module's bind method. The
 * result is returned typed as the contract.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.NearArticlesPresenterContract;
import com.privibex.app.around.presenter.NearArticlesPresenter2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TimelinePresenterFactory implements Factory<NearArticlesPresenterContract> {
  private final BindingModule module;

  private final Provider<NearArticlesPresenter2> provider;

  public TimelinePresenterFactory(BindingModule module, Provider<NearArticlesPresenter2> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public NearArticlesPresenterContract get() {
    // If bindNearArticlesPresenter2 returns null, checkNotNull throws a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.bindNearArticlesPresenter2(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor.
   */
  public static Factory<NearArticlesPresenterContract> create(BindingModule module,
      Provider<NearArticlesPresenter2> provider) {
    return new TimelinePresenterFactory(module, provider);
  }
}
