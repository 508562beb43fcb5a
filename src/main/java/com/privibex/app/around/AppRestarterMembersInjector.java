/*
 * Dagger field injector for AppRestarter. injectMembers fills dataManager and then bus from the
 * two providers, and each static inject method fills one field from a provider the caller passes
 * in. Every assignment calls get on its provider, so whether the instance receives a shared or a
 * new object depends on that provider's binding.
 */
package com.privibex.app.around;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppRestarterMembersInjector implements MembersInjector<AppRestarter> {
  private final Provider<ArticleRepository> dataManagerProvider;
  private final Provider<EventBus> busProvider;

  public AppRestarterMembersInjector(Provider<ArticleRepository> dataManagerProvider, Provider<EventBus> busProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<AppRestarter> create(Provider<ArticleRepository> dataManagerProvider, Provider<EventBus> busProvider) {
    return new AppRestarterMembersInjector(dataManagerProvider, busProvider);
  }

  public static void injectMBus(AppRestarter instance, Provider<EventBus> busProvider) {
    instance.bus = busProvider.get();
  }

  public static void injectMDataManager(AppRestarter instance, Provider<ArticleRepository> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }

  @Override
  public void injectMembers(AppRestarter instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
    instance.bus = busProvider.get();
  }
}
