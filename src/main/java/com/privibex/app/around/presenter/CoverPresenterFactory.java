/*
 * Dagger factory that builds a new CoverPresenter from the repository provider on each get call;
 * the presenter reads its preferences at that time.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleRepository;

import dagger.internal.Factory;

public final class CoverPresenterFactory implements Factory<CoverPresenter> {
  private final javax.inject.Provider<ArticleRepository> repositoryProvider;

  public CoverPresenterFactory(javax.inject.Provider<ArticleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override public CoverPresenter get() {
    return new CoverPresenter(repositoryProvider.get());
  }

  /**
   * Static helper that wraps the provider without building a presenter.
   */
  public static Factory<CoverPresenter> create(
      javax.inject.Provider<ArticleRepository> repositoryProvider) {
    return new CoverPresenterFactory(repositoryProvider);
  }
}
