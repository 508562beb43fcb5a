/*
 * Dagger members injector for ProgramInfoActivity that writes an AppRestarter taken from the
 * provider into the activity's restarter field. injectMembers throws NullPointerException for a
 * null activity before touching it. The static injectMAroundManager does the same assignment
 * without that guard.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.AppRestarter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgramInfoActivityInjector implements MembersInjector<ProgramInfoActivity> {
  private final Provider<AppRestarter> aroundManagerProvider;

  public ProgramInfoActivityInjector(Provider<AppRestarter> aroundManagerProvider) {
    this.aroundManagerProvider = aroundManagerProvider;
  }

  public static MembersInjector<ProgramInfoActivity> create(Provider<AppRestarter> aroundManagerProvider) {
    return new ProgramInfoActivityInjector(aroundManagerProvider);
  }

  @Override public void injectMembers(ProgramInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, and the provider's scope decides whether instances are
    // shared.
    instance.restarter = aroundManagerProvider.get();
  }

  public static void injectMAroundManager(ProgramInfoActivity instance,
                                          Provider<AppRestarter> aroundManagerProvider) {
    instance.restarter = aroundManagerProvider.get();
  }
}
