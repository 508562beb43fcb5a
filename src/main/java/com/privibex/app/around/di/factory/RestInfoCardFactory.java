/*
 * Provides an InfoCardApi from AppModule.provideRestInfoCard, which delegates to InfoCardApi's
 * static Factory, and throws a NullPointerException on a null result.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.config.InfoCardApi;

import dagger.internal.Factory;

public final class RestInfoCardFactory implements Factory<InfoCardApi> {
  private final AppModule module;

  public RestInfoCardFactory(AppModule module) {
    this.module = module;
  }

  public static Factory<InfoCardApi> create(AppModule module) {
    return new RestInfoCardFactory(module);
  }

  @Override
  public InfoCardApi get() {
    // The module is consulted on each get(), so no instance is kept here.
    InfoCardApi infoCardApi = module.provideRestInfoCard();
    if (infoCardApi == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return infoCardApi;
  }
}
