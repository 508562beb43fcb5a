/*
 * Fills the restarter field of a DynamicArticleFragment from an AppRestarter provider, calling get
 * on the provider again for each injection.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.AppRestarter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicArticleFragment_MembersInjector implements MembersInjector<DynamicArticleFragment> {
  private final Provider<AppRestarter> aroundManagerProvider;

  public DynamicArticleFragment_MembersInjector(Provider<AppRestarter> aroundManagerProvider) {
    this.aroundManagerProvider = aroundManagerProvider;
  }

  /**
   * Behaves like the constructor, but returns the instance typed as the MembersInjector interface.
   */
  public static MembersInjector<DynamicArticleFragment> create(Provider<AppRestarter> aroundManagerProvider) {
    return new DynamicArticleFragment_MembersInjector(aroundManagerProvider);
  }

  @Override
  public void injectMembers(DynamicArticleFragment instance) {
    // Only injectMembers rejects a null fragment with NullPointerException; the static
    // injectMAroundManager assigns without that check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.restarter = aroundManagerProvider.get();
  }

  public static void injectMAroundManager(DynamicArticleFragment instance, Provider<AppRestarter> aroundManagerProvider) {
    instance.restarter = aroundManagerProvider.get();
  }
}
