/*
 * Dagger members injector for RegisterEmailActivity. It holds providers for an ArticleRepository
 * and an EventBus, and on each injection it takes one instance from each provider and assigns it
 * to the activity's dataManager and eventBus fields.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterEmailActivityMembersInjector implements MembersInjector<RegisterEmailActivity> {
  private final Provider<ArticleRepository> dataManagerProvider;
  private final Provider<EventBus> busProvider;

  public RegisterEmailActivityMembersInjector(Provider<ArticleRepository> dataManagerProvider, Provider<EventBus> busProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<RegisterEmailActivity> create(Provider<ArticleRepository> dataManagerProvider, Provider<EventBus> busProvider) {
    return new RegisterEmailActivityMembersInjector(dataManagerProvider, busProvider);
  }

  @Override
  public void injectMembers(RegisterEmailActivity instance) {
    // A null target is rejected before either provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
    instance.eventBus = busProvider.get();
  }

  /**
   * Each static helper assigns only its one field from the given provider, without the null check
   * that injectMembers does.
   */
  public static void injectMDataManager(RegisterEmailActivity instance, Provider<ArticleRepository> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }

  public static void injectMBus(RegisterEmailActivity instance, Provider<EventBus> busProvider) {
    instance.eventBus = busProvider.get();
  }
}
