/*
 * Dagger factory for SearchLogPresenter. create stores an ArticleRepository provider and an
 * EventBus provider, and get passes a fresh value from each to the presenter constructor.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchLogPresenter_Factory implements Factory<SearchLogPresenter> {
  private final Provider<ArticleRepository> repositoryProvider;

  private final Provider<EventBus> busProvider;

  public SearchLogPresenter_Factory(
      Provider<ArticleRepository> repositoryProvider,
      Provider<EventBus> busProvider) {
    this.repositoryProvider = repositoryProvider;
    this.busProvider = busProvider;
  }

  @Override public SearchLogPresenter get() {
    // Builds a new presenter on every call; this factory caches nothing.
    return new SearchLogPresenter(repositoryProvider.get(), busProvider.get());
  }

  public static Factory<SearchLogPresenter> create(
      Provider<ArticleRepository> repositoryProvider,
      Provider<EventBus> busProvider) {
    return new SearchLogPresenter_Factory(repositoryProvider, busProvider);
  }
}
