/*
 * Dagger members injector for DistanceArticleFragment: injectMembers fills restarter from the
 * AppRestarter provider and eventBus from the EventBus provider, calling get() once on each per
 * injection. The static helpers set a single field each.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DistanceArticleFragmentMembersInjector implements MembersInjector<DistanceArticleFragment> {
  private final Provider<AppRestarter> presenterProvider;

  private final Provider<EventBus> busProvider;

  public DistanceArticleFragmentMembersInjector(
      Provider<AppRestarter> presenterProvider,
      Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<DistanceArticleFragment> create(
      Provider<AppRestarter> presenterProvider,
      Provider<EventBus> busProvider) {
    return new DistanceArticleFragmentMembersInjector(presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(DistanceArticleFragment instance) {
    // A null target fails here with a NullPointerException, before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.restarter = presenterProvider.get();
    instance.eventBus = busProvider.get();
  }

  /**
   * Sets only restarter; eventBus is left as it is.
   */
  public static void injectMAroundManager(
      DistanceArticleFragment instance, Provider<AppRestarter> presenterProvider) {
    instance.restarter = presenterProvider.get();
  }

  /**
   * Sets only eventBus; restarter is left as it is.
   */
  public static void injectMBus(DistanceArticleFragment instance, Provider<EventBus> busProvider) {
    instance.eventBus = busProvider.get();
  }
}
