/*
 * Dagger members injector that sets PlaceSearchActivity's rxBus field from an EventBus provider,
 * calling get() once per injection. create wraps a provider in a new injector, and the static
 * injectMBus helper does the same assignment for a single instance.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaceSearchActivityInjector implements MembersInjector<PlaceSearchActivity> {
  private final Provider<EventBus> busProvider;

  public PlaceSearchActivityInjector(Provider<EventBus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<PlaceSearchActivity> create(Provider<EventBus> busProvider) {
    return new PlaceSearchActivityInjector(busProvider);
  }

  public static void injectMBus(PlaceSearchActivity instance, Provider<EventBus> busProvider) {
    instance.rxBus = busProvider.get();
  }

  @Override
  public void injectMembers(PlaceSearchActivity instance) {
    // A null instance fails before the provider is asked for a bus.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.rxBus = busProvider.get();
  }
}
