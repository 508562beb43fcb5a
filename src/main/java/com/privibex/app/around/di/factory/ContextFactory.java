/*
 * Provides the application Context from AppModule; because provideContext returns the Application,
 * the result is the same object that ApplicationFactory returns.
 */
package com.privibex.app.around.di.factory;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  public static Factory<Context> create(AppModule module) {
    return new ContextFactory(module);
  }

  @Override
  public Context get() {
    Context context = module.provideContext();
    // The result is null only when AppModule was built with a null application.
    if (context == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return context;
  }
}
