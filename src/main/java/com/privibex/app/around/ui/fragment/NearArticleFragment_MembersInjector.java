/*
 * Fills three fields of a NearArticleFragment, session, eventBus and preferences, from an
 * AppRestarter, an EventBus and an AroundPreferences provider, calling get on each provider for
 * every injection.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NearArticleFragment_MembersInjector implements MembersInjector<NearArticleFragment> {
  private final Provider<AppRestarter> aroundManagerProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<AroundPreferences> mainPrefProvider;

  public NearArticleFragment_MembersInjector(Provider<AppRestarter> aroundManagerProvider, Provider<EventBus> busProvider, Provider<AroundPreferences> mainPrefProvider) {
    this.aroundManagerProvider = aroundManagerProvider;
    this.busProvider = busProvider;
    this.mainPrefProvider = mainPrefProvider;
  }

  /**
   * Factory that takes the providers in the same order as the constructor.
   */
  public static MembersInjector<NearArticleFragment> create(Provider<AppRestarter> aroundManagerProvider, Provider<EventBus> busProvider, Provider<AroundPreferences> mainPrefProvider) {
    return new NearArticleFragment_MembersInjector(aroundManagerProvider, busProvider, mainPrefProvider);
  }

  @Override
  public void injectMembers(NearArticleFragment instance) {
    // A null fragment is rejected with NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in constructor-argument order: session, then eventBus, then preferences.
    instance.session = aroundManagerProvider.get();
    instance.eventBus = busProvider.get();
    instance.preferences = mainPrefProvider.get();
  }

  /**
   * Each of the three static methods sets one field from its provider, without the null check that
   * injectMembers makes.
   */
  public static void injectMAroundManager(NearArticleFragment instance, Provider<AppRestarter> aroundManagerProvider) {
    instance.session = aroundManagerProvider.get();
  }

  public static void injectMBus(NearArticleFragment instance, Provider<EventBus> busProvider) {
    instance.eventBus = busProvider.get();
  }

  public static void injectMMainPref(NearArticleFragment instance, Provider<AroundPreferences> mainPrefProvider) {
    instance.preferences = mainPrefProvider.get();
  }
}
