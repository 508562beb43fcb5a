/*
 * Injects a SearchedLatestArticleListFragment's presenter and unlockTipStore from Dagger
 * providers. create and the constructor only store the two providers. injectMembers fetches each
 * once in order, and the static methods set one field each. The AroundPreferences provider fills
 * unlockTipStore, despite being named mainPrefProvider.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.contract.SearchedLatestArticleListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchedLatestArticleListFragmentMembersInjector
    implements MembersInjector<SearchedLatestArticleListFragment> {
  private final Provider<SearchedLatestArticleListPresenter> presenterProvider;

  private final Provider<AroundPreferences> mainPrefProvider;

  public SearchedLatestArticleListFragmentMembersInjector(
      Provider<SearchedLatestArticleListPresenter> presenterProvider,
      Provider<AroundPreferences> mainPrefProvider) {
    this.presenterProvider = presenterProvider;
    this.mainPrefProvider = mainPrefProvider;
  }

  public static MembersInjector<SearchedLatestArticleListFragment> create(
      Provider<SearchedLatestArticleListPresenter> presenterProvider,
      Provider<AroundPreferences> mainPrefProvider) {
    return new SearchedLatestArticleListFragmentMembersInjector(presenterProvider, mainPrefProvider);
  }

  @Override
  public void injectMembers(SearchedLatestArticleListFragment instance) {
    // A null instance fails before any provider is called, so neither field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // presenter is assigned before unlockTipStore. If that provider throws, unlockTipStore keeps
    // its old value.
    instance.presenter = presenterProvider.get();
    instance.unlockTipStore = mainPrefProvider.get();
  }

  public static void injectMPresenter(
      SearchedLatestArticleListFragment instance,
      Provider<SearchedLatestArticleListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  /**
   * Writes unlockTipStore, not a field named after the method, and does no null check.
   */
  public static void injectMMainPref(
      SearchedLatestArticleListFragment instance, Provider<AroundPreferences> mainPrefProvider) {
    instance.unlockTipStore = mainPrefProvider.get();
  }
}
