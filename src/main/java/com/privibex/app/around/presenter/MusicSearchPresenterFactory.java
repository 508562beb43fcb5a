/*
 * Dagger factory that creates a new MusicSearchPresenter from the repository provider on each get;
 * create is a static shorthand for the constructor.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MusicSearchPresenterFactory implements Factory<MusicSearchPresenter> {
  private final Provider<ArticleRepository> apiServiceProvider;

  public MusicSearchPresenterFactory(Provider<ArticleRepository> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MusicSearchPresenter get() {
    // The presenter reads the auto-complete interval in its constructor, so each get picks up the
    // config value current at that moment.
    return new MusicSearchPresenter(apiServiceProvider.get());
  }

  public static Factory<MusicSearchPresenter> create(Provider<ArticleRepository> apiServiceProvider) {
    return new MusicSearchPresenterFactory(apiServiceProvider);
  }
}
