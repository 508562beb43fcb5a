/*
 * Dagger factory that creates a LeftMenuPresenter from an ArticleRepository provider and an
 * EventBus provider. Each get call builds a new presenter and, unlike the other presenter
 * factories here, applies no members injector.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HashtagsPresenterFactory implements Factory<LeftMenuPresenter> {
  private final Provider<ArticleRepository> repositoryProvider;
  /**
   * Supplies the EventBus passed as the presenter's second argument, despite its name.
   */
  private final Provider<EventBus> schedulersProvider;

  public HashtagsPresenterFactory(Provider<ArticleRepository> repositoryProvider, Provider<EventBus> schedulersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public LeftMenuPresenter get() {
    // Both providers are queried on every call, so each presenter receives whatever they return at
    // that moment.
    return new LeftMenuPresenter(repositoryProvider.get(), schedulersProvider.get());
  }

  public static Factory<LeftMenuPresenter> create(Provider<ArticleRepository> repositoryProvider, Provider<EventBus> schedulersProvider) {
    return new HashtagsPresenterFactory(repositoryProvider, schedulersProvider);
  }
}
