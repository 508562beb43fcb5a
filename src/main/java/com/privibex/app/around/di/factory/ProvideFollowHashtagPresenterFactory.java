/*
 * Supplies FollowHashtagPresenter through Dagger's Factory interface. Each get() draws one
 * FollowingHashtagPresenter from the provider and passes it through the module's bind method. The
 * result is returned typed as the contract.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.FollowHashtagPresenter;
import com.privibex.app.around.presenter.FollowingHashtagPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideFollowHashtagPresenterFactory implements Factory<FollowHashtagPresenter> {
  private final BindingModule module;

  private final Provider<FollowingHashtagPresenter> provider;

  public ProvideFollowHashtagPresenterFactory(BindingModule module, Provider<FollowingHashtagPresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public FollowHashtagPresenter get() {
    // A null from bindFollowingHashtagPresenter makes checkNotNull throw a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(module.bindFollowingHashtagPresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor.
   */
  public static Factory<FollowHashtagPresenter> create(BindingModule module, Provider<FollowingHashtagPresenter> provider) {
    return new ProvideFollowHashtagPresenterFactory(module, provider);
  }
}
