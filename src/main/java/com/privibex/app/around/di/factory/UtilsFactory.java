/*
 * Provides an EventBus from AppModule.provideUtils, which in the AppModule shown builds a new bus
 * on every call, so each get() here returns a distinct EventBus.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.util.EventBus;

import dagger.internal.Factory;

public final class UtilsFactory implements Factory<EventBus> {
  private final AppModule module;

  public UtilsFactory(AppModule module) {
    this.module = module;
  }

  public static Factory<EventBus> create(AppModule module) {
    return new UtilsFactory(module);
  }

  @Override
  public EventBus get() {
    EventBus eventBus = module.provideUtils();
    // The shown provideUtils never returns null, since it returns a newly created object.
    if (eventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return eventBus;
  }
}
