/*
 * Injects the single presenter field of DistanceArticleListFragment from a NearArticlesContract
 * provider. injectMembers rejects a null fragment with a NullPointerException before querying the
 * provider. The static injectMPresenter sets the same field from a provider passed in, without
 * that check.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.contract.NearArticlesContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DistanceArticleListFragmentMembersInjector implements MembersInjector<DistanceArticleListFragment> {
  private final Provider<NearArticlesContract> presenterProvider;

  public DistanceArticleListFragmentMembersInjector(Provider<NearArticlesContract> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DistanceArticleListFragment> create(Provider<NearArticlesContract> presenterProvider) {
    return new DistanceArticleListFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DistanceArticleListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every injection, so injecting the same fragment twice calls get()
    // twice.
    instance.presenter = presenterProvider.get();
  }

  public static void injectMPresenter(DistanceArticleListFragment instance,
      Provider<NearArticlesContract> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
