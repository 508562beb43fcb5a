/*
 * Injects a SearchedMyArticleFragment's presenter and eventBus from two Dagger providers. create
 * and the constructor keep the providers. injectMembers calls get() on each and assigns the
 * results, and the static methods set one field from a supplied provider.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.contract.SearchedMyArticlePresenter;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchedMyArticleFragmentMembersInjector
    implements MembersInjector<SearchedMyArticleFragment> {
  private final Provider<SearchedMyArticlePresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  public SearchedMyArticleFragmentMembersInjector(
      Provider<SearchedMyArticlePresenter> presenterProvider, Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<SearchedMyArticleFragment> create(
      Provider<SearchedMyArticlePresenter> presenterProvider, Provider<EventBus> busProvider) {
    return new SearchedMyArticleFragmentMembersInjector(presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(SearchedMyArticleFragment instance) {
    // Rejects null before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // presenter is fetched before eventBus. If that provider throws, eventBus keeps its old value.
    instance.presenter = presenterProvider.get();
    instance.eventBus = busProvider.get();
  }

  public static void injectMPresenter(
      SearchedMyArticleFragment instance, Provider<SearchedMyArticlePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets eventBus from the supplied provider without a null check.
   */
  public static void injectMBus(
      SearchedMyArticleFragment instance, Provider<EventBus> busProvider) {
    instance.eventBus = busProvider.get();
  }
}
