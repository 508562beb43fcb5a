/*
 * Sets a PassedArticleFragment's aroundManager from a Dagger Provider<AppRestarter>. create and
 * the constructor store the provider. injectMembers, or the static injectMAroundManager, calls
 * get() and assigns the result.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.AppRestarter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassedArticleFragmentMembersInjector
    implements MembersInjector<PassedArticleFragment> {
  private final Provider<AppRestarter> aroundManagerProvider;

  public PassedArticleFragmentMembersInjector(Provider<AppRestarter> aroundManagerProvider) {
    this.aroundManagerProvider = aroundManagerProvider;
  }

  public static MembersInjector<PassedArticleFragment> create(
      Provider<AppRestarter> aroundManagerProvider) {
    return new PassedArticleFragmentMembersInjector(aroundManagerProvider);
  }

  @Override
  public void injectMembers(PassedArticleFragment instance) {
    // Null is rejected with a message before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.aroundManager = aroundManagerProvider.get();
  }

  public static void injectMAroundManager(
      PassedArticleFragment instance, Provider<AppRestarter> aroundManagerProvider) {
    // Uses the supplied provider rather than a stored one, with no null check on instance.
    instance.aroundManager = aroundManagerProvider.get();
  }
}
