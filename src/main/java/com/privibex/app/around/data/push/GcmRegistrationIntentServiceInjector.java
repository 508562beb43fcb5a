/*
 * Dagger members injector that writes a repository into an already-built
 * GcmRegistrationIntentService's dataManager field. The constructor and create only store the
 * provider, and the provider is asked again on every injectMembers call.
 */
package com.privibex.app.around.data.push;

import com.privibex.app.around.event.ArticleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector for GcmRegistrationIntentService: fills its repository field.
 */
public final class GcmRegistrationIntentServiceInjector implements MembersInjector<GcmRegistrationIntentService> {
  private final Provider<ArticleRepository> dataManagerProvider;

  public GcmRegistrationIntentServiceInjector(Provider<ArticleRepository> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<GcmRegistrationIntentService> create(Provider<ArticleRepository> dataManagerProvider) {
    return new GcmRegistrationIntentServiceInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(GcmRegistrationIntentService instance) {
    // The null check runs before the provider is touched, so a null service never causes a
    // provider lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
  }
}
