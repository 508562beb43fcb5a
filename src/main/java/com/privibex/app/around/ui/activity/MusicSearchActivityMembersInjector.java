/*
 * Dagger members injector that sets a MusicSearchActivity's presenter from a Provider.
 * injectMembers rejects a null activity with a NullPointerException, while the static
 * injectMPresenter makes no such check. Each call takes the value from provider.get(), whose
 * scoping decides whether it is a new instance.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.contract.MusicSearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicSearchActivityMembersInjector implements MembersInjector<MusicSearchActivity> {
  private final Provider<MusicSearchPresenter> presenterProvider;

  public MusicSearchActivityMembersInjector(Provider<MusicSearchPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MusicSearchActivity> create(Provider<MusicSearchPresenter> presenterProvider) {
    return new MusicSearchActivityMembersInjector(presenterProvider);
  }

  public static void injectMPresenter(MusicSearchActivity instance,
      Provider<MusicSearchPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  @Override
  public void injectMembers(MusicSearchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
