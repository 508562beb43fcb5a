/*
 * Fills MainTabFragment's mediaPlayManager and bus fields from two providers. injectMembers sets
 * both at once, while the two static helpers each set a single field on a given instance.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.event.MediaPlayManager;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainTabFragment_MembersInjector implements MembersInjector<MainTabFragment> {
  private final Provider<MediaPlayManager> mediaPlayManagerProvider;

  private final Provider<EventBus> busProvider;

  public MainTabFragment_MembersInjector(
      Provider<MediaPlayManager> mediaPlayManagerProvider, Provider<EventBus> busProvider) {
    this.mediaPlayManagerProvider = mediaPlayManagerProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<MainTabFragment> create(
      Provider<MediaPlayManager> mediaPlayManagerProvider, Provider<EventBus> busProvider) {
    return new MainTabFragment_MembersInjector(mediaPlayManagerProvider, busProvider);
  }

  @Override
  public void injectMembers(MainTabFragment instance) {
    // A null target throws right away instead of failing on the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether repeated injection yields the same objects
    // depends on the providers' scope.
    instance.mediaPlayManager = mediaPlayManagerProvider.get();
    instance.bus = busProvider.get();
  }

  /**
   * No null check here, so a null instance fails with a NullPointerException on the assignment.
   */
  public static void injectMMediaPlayManager(
      MainTabFragment instance, Provider<MediaPlayManager> mediaPlayManagerProvider) {
    instance.mediaPlayManager = mediaPlayManagerProvider.get();
  }

  public static void injectMBus(MainTabFragment instance, Provider<EventBus> busProvider) {
    instance.bus = busProvider.get();
  }
}
