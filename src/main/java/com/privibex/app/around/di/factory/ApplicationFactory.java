/*
 * Exposes AppModule's Application through the Factory interface, and throws a NullPointerException
 * when the module was built with a null application.
 */
package com.privibex.app.around.di.factory;

import android.app.Application;

import dagger.internal.Factory;

public final class ApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    this.module = module;
  }

  public static Factory<Application> create(AppModule module) {
    return new ApplicationFactory(module);
  }

  @Override
  public Application get() {
    // Each call returns the single Application stored in the module; no new object is made.
    Application application = module.getApplication();
    if (application == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return application;
  }
}
