/*
 * Dagger members injector for SearchHashtagFragment: injectMembers fills presenter and then bus
 * from their providers, one get() call each per injection. The static helpers set a single field
 * each.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.contract.SearchHashtagPresenter;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchHashtagFragmentMembersInjector implements MembersInjector<SearchHashtagFragment> {
  private final Provider<SearchHashtagPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  public SearchHashtagFragmentMembersInjector(
      Provider<SearchHashtagPresenter> presenterProvider,
      Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<SearchHashtagFragment> create(
      Provider<SearchHashtagPresenter> presenterProvider,
      Provider<EventBus> busProvider) {
    return new SearchHashtagFragmentMembersInjector(presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(SearchHashtagFragment instance) {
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
      SearchHashtagFragment instance, Provider<SearchHashtagPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets bus only; presenter is left as it is.
   */
  public static void injectMBus(SearchHashtagFragment instance, Provider<EventBus> busProvider) {
    instance.bus = busProvider.get();
  }
}
