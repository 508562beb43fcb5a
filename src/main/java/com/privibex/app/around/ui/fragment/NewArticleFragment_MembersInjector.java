/*
 * Dagger members injector that sets NewArticleFragment.appRestarter from a Provider of
 * AppRestarter. injectMembers() throws on a null fragment and then calls get() once per injection.
 * The static injectMAroundManager makes the same assignment without the null check, and create()
 * only wraps the provider in a new injector.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.AppRestarter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewArticleFragment_MembersInjector implements MembersInjector<NewArticleFragment> {
  private final Provider<AppRestarter> aroundManagerProvider;

  public NewArticleFragment_MembersInjector(Provider<AppRestarter> aroundManagerProvider) {
    this.aroundManagerProvider = aroundManagerProvider;
  }

  public static MembersInjector<NewArticleFragment> create(
      Provider<AppRestarter> aroundManagerProvider) {
    return new NewArticleFragment_MembersInjector(aroundManagerProvider);
  }

  @Override
  public void injectMembers(NewArticleFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appRestarter = aroundManagerProvider.get();
  }

  public static void injectMAroundManager(
      NewArticleFragment instance, Provider<AppRestarter> aroundManagerProvider) {
    instance.appRestarter = aroundManagerProvider.get();
  }
}
