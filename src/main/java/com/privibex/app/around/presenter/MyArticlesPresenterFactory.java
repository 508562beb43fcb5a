/*
 * Dagger factory that builds a new MyArticlesPresenter on each get from the repository and event
 * bus providers; create is the static entry point, typed as a Factory.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyArticlesPresenterFactory implements Factory<MyArticlesPresenter> {
  private final Provider<ArticleRepository> apiServiceProvider;
  private final Provider<EventBus> eventBusProvider;

  public MyArticlesPresenterFactory(Provider<ArticleRepository> apiServiceProvider, Provider<EventBus> eventBusProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public MyArticlesPresenter get() {
    // Each presenter reads its option-tip flag from preferences in its constructor, so get
    // reflects the stored state at creation.
    return new MyArticlesPresenter(apiServiceProvider.get(), eventBusProvider.get());
  }

  public static Factory<MyArticlesPresenter> create(Provider<ArticleRepository> apiServiceProvider, Provider<EventBus> eventBusProvider) {
    return new MyArticlesPresenterFactory(apiServiceProvider, eventBusProvider);
  }
}
