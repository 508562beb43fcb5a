/*
 * Injects an AppRestarter from its provider into a PopularArticleFragment's appRestarter field.
 * injectMembers rejects a null fragment before the provider is consulted. The static helper sets
 * the same field directly, and both paths call the provider's get each time they run.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.AppRestarter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PopularArticleFragmentMembersInjector implements MembersInjector<PopularArticleFragment> {
  private final Provider<AppRestarter> aroundManagerProvider;

  public PopularArticleFragmentMembersInjector(Provider<AppRestarter> aroundManagerProvider) {
    this.aroundManagerProvider = aroundManagerProvider;
  }

  public static MembersInjector<PopularArticleFragment> create(Provider<AppRestarter> aroundManagerProvider) {
    return new PopularArticleFragmentMembersInjector(aroundManagerProvider);
  }

  @Override
  public void injectMembers(PopularArticleFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appRestarter = aroundManagerProvider.get();
  }

  public static void injectMAroundManager(PopularArticleFragment instance, Provider<AppRestarter> aroundManagerProvider) {
    instance.appRestarter = aroundManagerProvider.get();
  }
}
