/*
 * Dagger members injector for SearchLogFragment: injectMembers fills presenter and then bus from
 * their providers, one get() call each per injection. The static helpers set a single field each.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.contract.SearchLogPresenter;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchLogFragmentMembersInjector implements MembersInjector<SearchLogFragment> {
  private final Provider<SearchLogPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  public SearchLogFragmentMembersInjector(
      Provider<SearchLogPresenter> presenterProvider, Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<SearchLogFragment> create(
      Provider<SearchLogPresenter> presenterProvider, Provider<EventBus> busProvider) {
    return new SearchLogFragmentMembersInjector(presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(SearchLogFragment instance) {
    // Null is rejected with a NullPointerException before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.bus = busProvider.get();
  }

  /**
   * Sets presenter only; bus is left as it is.
   */
  public static void injectMPresenter(
      SearchLogFragment instance, Provider<SearchLogPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets bus only; presenter is left as it is.
   */
  public static void injectMBus(SearchLogFragment instance, Provider<EventBus> busProvider) {
    instance.bus = busProvider.get();
  }
}
