/*
 * Dagger factory for HashtagSearchPresenter. create wraps an ArticleRepository provider and an
 * EventBus provider, and get asks both providers for a value and builds a presenter from them.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HashtagSearchPresenter_Factory implements Factory<HashtagSearchPresenter> {
  private final Provider<ArticleRepository> repositoryProvider;

  private final Provider<EventBus> busProvider;

  public HashtagSearchPresenter_Factory(
      Provider<ArticleRepository> repositoryProvider,
      Provider<EventBus> busProvider) {
    this.repositoryProvider = repositoryProvider;
    this.busProvider = busProvider;
  }

  /**
   * Returns a new presenter on every call; this factory keeps no instance.
   */
  @Override public HashtagSearchPresenter get() {
    return new HashtagSearchPresenter(repositoryProvider.get(), busProvider.get());
  }

  public static Factory<HashtagSearchPresenter> create(
      Provider<ArticleRepository> repositoryProvider,
      Provider<EventBus> busProvider) {
    return new HashtagSearchPresenter_Factory(repositoryProvider, busProvider);
  }
}
