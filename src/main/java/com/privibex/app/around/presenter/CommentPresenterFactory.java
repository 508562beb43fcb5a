/*
 * Dagger factory that creates a fresh CommentPresenter on each get call, taking the repository and
 * event bus from their providers.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.internal.Factory;

public final class CommentPresenterFactory implements Factory<CommentPresenter> {
  private final javax.inject.Provider<ArticleRepository> repositoryProvider;
  private final javax.inject.Provider<EventBus> eventBusProvider;

  public CommentPresenterFactory(javax.inject.Provider<ArticleRepository> repositoryProvider,
      javax.inject.Provider<EventBus> eventBusProvider) {
    this.repositoryProvider = repositoryProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Calls both providers again for each presenter, so sharing depends on how those providers are
   * scoped.
   */
  @Override public CommentPresenter get() {
    return new CommentPresenter(repositoryProvider.get(), eventBusProvider.get());
  }

  /**
   * Static helper that wraps the two providers in a factory without creating a presenter.
   */
  public static Factory<CommentPresenter> create(
      javax.inject.Provider<ArticleRepository> repositoryProvider,
      javax.inject.Provider<EventBus> eventBusProvider) {
    return new CommentPresenterFactory(repositoryProvider, eventBusProvider);
  }
}
