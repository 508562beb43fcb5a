/*
 * Dagger factory that builds an ArticleBundlePresenter by resolving the repository and event bus
 * from their providers on every get call; create wraps the same construction for generated
 * component code.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArticleBundlePresenterFactory implements Factory<ArticleBundlePresenter> {
  private final Provider<ArticleRepository> apiServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  public ArticleBundlePresenterFactory(
      Provider<ArticleRepository> apiServiceProvider,
      Provider<EventBus> eventBusProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ArticleBundlePresenter get() {
    // Each call yields a new presenter, while the providers decide whether the repository and bus
    // instances are shared.
    return new ArticleBundlePresenter(apiServiceProvider.get(), eventBusProvider.get());
  }

  public static Factory<ArticleBundlePresenter> create(
      Provider<ArticleRepository> apiServiceProvider,
      Provider<EventBus> eventBusProvider) {
    return new ArticleBundlePresenterFactory(apiServiceProvider, eventBusProvider);
  }
}
