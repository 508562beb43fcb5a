package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.internal.Factory;

/**
 * Builds a new ArticleBundlePresenter on every get(), taking the repository and event bus from the
 * providers each time.
 */
public final class ArticleBundlePresenterFactory implements Factory<ArticleBundlePresenter> {
  private final javax.inject.Provider<ArticleRepository> repositoryProvider;
  private final javax.inject.Provider<EventBus> eventBusProvider;

  public ArticleBundlePresenterFactory(javax.inject.Provider<ArticleRepository> repositoryProvider,
      javax.inject.Provider<EventBus> eventBusProvider) {
    this.repositoryProvider = repositoryProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override public ArticleBundlePresenter get() {
    return new ArticleBundlePresenter(repositoryProvider.get(), eventBusProvider.get());
  }

  /**
   * Static entry point that returns the factory typed as Factory.
   */
  public static Factory<ArticleBundlePresenter> create(
      javax.inject.Provider<ArticleRepository> repositoryProvider,
      javax.inject.Provider<EventBus> eventBusProvider) {
    return new ArticleBundlePresenterFactory(repositoryProvider, eventBusProvider);
  }
}
