/*
 * Fetches a DiscoveryHashtagPresenter from its Provider on each get() and passes it through
 * BindingModule.bindDiscoveryHashtagPresenter, failing with a NullPointerException on null.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.HashtagListPresenter;
import com.privibex.app.around.presenter.DiscoveryHashtagPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Exposes DiscoveryHashtagPresenter as HashtagListPresenter, so get() returns it
 * under the contract type.
 */
public final class DiscoveryHashtagPresenterContractFactory implements Factory<HashtagListPresenter> {
  private final BindingModule module;

  /**
   * Not cached here, so repeated get() calls return whatever the provider returns each time.
   */
  private final Provider<DiscoveryHashtagPresenter> provider;

  public DiscoveryHashtagPresenterContractFactory(BindingModule module, Provider<DiscoveryHashtagPresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * A static entry point equal to calling the constructor; the result is typed as the Factory
   * interface.
   */
  public static Factory<HashtagListPresenter> create(BindingModule module,
      Provider<DiscoveryHashtagPresenter> provider) {
    return new DiscoveryHashtagPresenterContractFactory(module, provider);
  }

  @Override
  public HashtagListPresenter get() {
    HashtagListPresenter discoveryHashtagPresenterContract = module.bindDiscoveryHashtagPresenter(provider.get());
    // Only a null from the provider reaches this, because the binding is an identity upcast.
    if (discoveryHashtagPresenterContract == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return discoveryHashtagPresenterContract;
  }
}
