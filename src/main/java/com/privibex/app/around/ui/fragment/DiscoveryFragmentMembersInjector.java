/*
 * Fills a DiscoveryFragment's presenter and bus fields from two Providers. injectMembers throws
 * NullPointerException for a null fragment and otherwise sets both fields. The static helpers set
 * one field each from the provider given, without the null check. create only wraps the
 * constructor.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.contract.HashtagListPresenter;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoveryFragmentMembersInjector implements MembersInjector<DiscoveryFragment> {
  private final Provider<HashtagListPresenter> presenterProvider;
  private final Provider<EventBus> busProvider;

  public DiscoveryFragmentMembersInjector(Provider<HashtagListPresenter> presenterProvider, Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<DiscoveryFragment> create(Provider<HashtagListPresenter> presenterProvider, Provider<EventBus> busProvider) {
    return new DiscoveryFragmentMembersInjector(presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(DiscoveryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried on every injection, so sharing across fragments is decided by the
    // provider and not here.
    instance.presenter = presenterProvider.get();
    instance.bus = busProvider.get();
  }

  public static void injectMPresenter(DiscoveryFragment instance, Provider<HashtagListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectMBus(DiscoveryFragment instance, Provider<EventBus> busProvider) {
    instance.bus = busProvider.get();
  }
}
