/*
 * Builds a MediaPlayManager through AppModule.provideMediaPlayManager, feeding it the EventBus
 * that its Provider returns at each get() call.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.event.MediaPlayManager;
import com.privibex.app.around.util.EventBus;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MediaPlayManagerFactory implements Factory<MediaPlayManager> {
  private final AppModule module;

  /**
   * Which EventBus the manager receives depends on this provider; AppModule.provideUtils makes a
   * new bus on each call.
   */
  private final Provider<EventBus> provider;

  public MediaPlayManagerFactory(AppModule module, Provider<EventBus> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static Factory<MediaPlayManager> create(AppModule module, Provider<EventBus> provider) {
    return new MediaPlayManagerFactory(module, provider);
  }

  @Override
  public MediaPlayManager get() {
    MediaPlayManager mediaPlayManager = module.provideMediaPlayManager(provider.get());
    // A null here comes from the manager's own static factory, because AppModule adds no check of
    // its own.
    if (mediaPlayManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return mediaPlayManager;
  }
}
