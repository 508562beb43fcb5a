/*
 * Dagger factory that builds a new BookmarkPresenter on each get call, taking the repository and
 * event bus from their providers at that moment, so any sharing of those objects is left to the
 * providers.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.internal.Factory;

public final class BookmarkPresenterFactory implements Factory<BookmarkPresenter> {
  private final javax.inject.Provider<ArticleRepository> repositoryProvider;
  private final javax.inject.Provider<EventBus> eventBusProvider;

  public BookmarkPresenterFactory(javax.inject.Provider<ArticleRepository> repositoryProvider,
      javax.inject.Provider<EventBus> eventBusProvider) {
    this.repositoryProvider = repositoryProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override public BookmarkPresenter get() {
    return new BookmarkPresenter(repositoryProvider.get(), eventBusProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a factory without creating a presenter yet.
   */
  public static Factory<BookmarkPresenter> create(
      javax.inject.Provider<ArticleRepository> repositoryProvider,
      javax.inject.Provider<EventBus> eventBusProvider) {
    return new BookmarkPresenterFactory(repositoryProvider, eventBusProvider);
  }
}
