/*
 * Dagger factory that builds a new DiscoveryHashtagPresenter from the repository provider on each
 * get call; create returns a new factory around that provider.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoveryHashtagPresenterFactory implements Factory<DiscoveryHashtagPresenter> {
  private final Provider<ArticleRepository> apiServiceProvider;

  public DiscoveryHashtagPresenterFactory(Provider<ArticleRepository> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DiscoveryHashtagPresenter get() {
    return new DiscoveryHashtagPresenter(apiServiceProvider.get());
  }

  public static Factory<DiscoveryHashtagPresenter> create(
      Provider<ArticleRepository> apiServiceProvider) {
    return new DiscoveryHashtagPresenterFactory(apiServiceProvider);
  }
}
