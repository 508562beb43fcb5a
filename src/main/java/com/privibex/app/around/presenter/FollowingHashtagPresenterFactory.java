/*
 * Dagger factory that builds a new FollowingHashtagPresenter on each get call, taking the
 * repository and event bus from their providers at that moment. create wraps the two providers in
 * a factory instance.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowingHashtagPresenterFactory implements Factory<FollowingHashtagPresenter> {
  private final Provider<ArticleRepository> apiServiceProvider;
  private final Provider<EventBus> eventBusProvider;

  public FollowingHashtagPresenterFactory(Provider<ArticleRepository> apiServiceProvider, Provider<EventBus> eventBusProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public FollowingHashtagPresenter get() {
    // The providers are queried on every call, so each presenter receives whatever instances they
    // return at that point.
    return new FollowingHashtagPresenter(apiServiceProvider.get(), eventBusProvider.get());
  }

  /**
   * Same as the constructor, but typed as the Factory interface.
   */
  public static Factory<FollowingHashtagPresenter> create(Provider<ArticleRepository> apiServiceProvider, Provider<EventBus> eventBusProvider) {
    return new FollowingHashtagPresenterFactory(apiServiceProvider, eventBusProvider);
  }
}
