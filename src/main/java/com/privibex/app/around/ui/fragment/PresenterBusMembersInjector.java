/*
 * injectMembers rejects a null instance with a NullPointerException, then sets the presenter field
 * and then the helper field from the EventBus provider. The static create factory builds the
 * injector, and the two static inject methods set a single field each, calling get on the given
 * provider.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.contract.ArticleListPresenter2;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for SearchPlaceFragment. Each injection takes a fresh get from both
 * providers.
 */
public final class PresenterBusMembersInjector implements MembersInjector<SearchPlaceFragment> {
  private final Provider<ArticleListPresenter2> presenterProvider;
  private final Provider<EventBus> busProvider;

  public PresenterBusMembersInjector(Provider<ArticleListPresenter2> presenterProvider,
      Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<SearchPlaceFragment> create(
      Provider<ArticleListPresenter2> presenterProvider, Provider<EventBus> busProvider) {
    return new PresenterBusMembersInjector(presenterProvider, busProvider);
  }

  /**
   * Writes the field named helper, the same one injectMembers fills from the bus provider.
   */
  public static void injectMBus(SearchPlaceFragment instance, Provider<EventBus> busProvider) {
    instance.helper = busProvider.get();
  }

  public static void injectMPresenter(SearchPlaceFragment instance,
      Provider<ArticleListPresenter2> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  @Override
  public void injectMembers(SearchPlaceFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.helper = busProvider.get();
  }
}
