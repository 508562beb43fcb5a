/*
 * Dagger factory that builds an ArticleRepository from three providers. Each get call reads every
 * provider once, in constructor order, and returns a new repository; create is a static shortcut
 * for the constructor.
 */
package com.privibex.app.around.event;

import com.privibex.app.around.config.HashtagShareRepository;
import com.privibex.app.around.config.InfoCardApi;
import com.privibex.app.around.preference.AroundPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArticleRepositoryFactory implements Factory<ArticleRepository> {
  private final Provider<HashtagShareRepository> serviceProvider;

  private final Provider<InfoCardApi> apiProvider;

  private final Provider<AroundPreferences> helperProvider;

  public ArticleRepositoryFactory(Provider<HashtagShareRepository> serviceProvider, Provider<InfoCardApi> apiProvider, Provider<AroundPreferences> helperProvider) {
    this.serviceProvider = serviceProvider;
    this.apiProvider = apiProvider;
    this.helperProvider = helperProvider;
  }

  public static Factory<ArticleRepository> create(Provider<HashtagShareRepository> serviceProvider, Provider<InfoCardApi> apiProvider, Provider<AroundPreferences> helperProvider) {
    return new ArticleRepositoryFactory(serviceProvider, apiProvider, helperProvider);
  }

  /**
   * Providers are read here, not in the constructor, so each repository gets whatever the
   * providers yield at call time.
   */
  @Override public ArticleRepository get() {
    return new ArticleRepository(serviceProvider.get(), apiProvider.get(), helperProvider.get());
  }
}
