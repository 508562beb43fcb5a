/*
 * Provides a HashtagShareRepository from AppModule.provideRestApi, which calls the repository's
 * static RestApiFactory, and throws a NullPointerException if that returns null.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.config.HashtagShareRepository;

import dagger.internal.Factory;

public final class RestApiFactory implements Factory<HashtagShareRepository> {
  private final AppModule module;

  public RestApiFactory(AppModule module) {
    this.module = module;
  }

  public static Factory<HashtagShareRepository> create(AppModule module) {
    return new RestApiFactory(module);
  }

  @Override
  public HashtagShareRepository get() {
    // Called afresh on every get(); this class caches nothing.
    HashtagShareRepository restApi = module.provideRestApi();
    if (restApi == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return restApi;
  }
}
