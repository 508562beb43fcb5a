/*
 * Fills an AlarmFragment's notificationRepository and eventBus fields from two Providers.
 * injectMembers rejects a null fragment with NullPointerException and then sets both fields. The
 * two static helpers each set one field from the provider passed in, with no null check. create
 * does nothing beyond calling the constructor.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmFragmentMembersInjector implements MembersInjector<AlarmFragment> {
  private final Provider<ArticleRepository> dataManagerProvider;
  private final Provider<EventBus> busProvider;

  public AlarmFragmentMembersInjector(Provider<ArticleRepository> dataManagerProvider, Provider<EventBus> busProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<AlarmFragment> create(Provider<ArticleRepository> dataManagerProvider, Provider<EventBus> busProvider) {
    return new AlarmFragmentMembersInjector(dataManagerProvider, busProvider);
  }

  @Override
  public void injectMembers(AlarmFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether two fragments end up sharing an instance
    // depends on the provider.
    instance.notificationRepository = dataManagerProvider.get();
    instance.eventBus = busProvider.get();
  }

  public static void injectMDataManager(AlarmFragment instance, Provider<ArticleRepository> dataManagerProvider) {
    instance.notificationRepository = dataManagerProvider.get();
  }

  public static void injectMBus(AlarmFragment instance, Provider<EventBus> busProvider) {
    instance.eventBus = busProvider.get();
  }
}
