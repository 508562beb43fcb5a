/*
 * Dagger provider of AppRestarter. get builds one from the repository and bus providers, then runs
 * the members injector on it, which assigns both fields again before the instance is returned.
 * create is a static shorthand for the constructor.
 */
package com.privibex.app.around;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AppRestarterFactory implements Factory<AppRestarter> {
  private final MembersInjector<AppRestarter> membersInjector;
  private final Provider<ArticleRepository> dataManagerProvider;
  private final Provider<EventBus> busProvider;

  public AppRestarterFactory(
      MembersInjector<AppRestarter> membersInjector,
      Provider<ArticleRepository> dataManagerProvider,
      Provider<EventBus> busProvider) {

    this.membersInjector = membersInjector;

    this.dataManagerProvider = dataManagerProvider;
    this.busProvider = busProvider;
  }

  @Override
  public AppRestarter get() {
    AppRestarter instance = new AppRestarter(dataManagerProvider.get(), busProvider.get());
    // The injector overwrites the fields the constructor just set, so each get asks for a
    // repository and a bus twice and keeps the injector's values.
    MembersInjectors.injectMembers(membersInjector, instance);
    return instance;
  }

  public static Factory<AppRestarter> create(MembersInjector<AppRestarter> membersInjector, Provider<ArticleRepository> dataManagerProvider, Provider<EventBus> busProvider) {
    return new AppRestarterFactory(membersInjector, dataManagerProvider, busProvider);
  }
}
