/*
 * Dagger members injector that fills CherryActivity's appRestarter field from a Provider of
 * AppRestarter. injectMembers rejects a null activity with a NullPointerException before writing
 * the field. The static helper does the same write with no null check.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.AppRestarter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CherryActivityInjector implements MembersInjector<CherryActivity> {
  private final Provider<AppRestarter> aroundManagerProvider;

  public CherryActivityInjector(Provider<AppRestarter> aroundManagerProvider) {
    this.aroundManagerProvider = aroundManagerProvider;
  }

  public static MembersInjector<CherryActivity> create(Provider<AppRestarter> aroundManagerProvider) {
    return new CherryActivityInjector(aroundManagerProvider);
  }

  @Override public void injectMembers(CherryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether activities share one AppRestarter depends on
    // the provider's scope.
    instance.appRestarter = aroundManagerProvider.get();
  }

  public static void injectMAroundManager(CherryActivity instance,
                                          Provider<AppRestarter> aroundManagerProvider) {
    instance.appRestarter = aroundManagerProvider.get();
  }
}
