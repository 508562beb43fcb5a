/*
 * Dagger members injector that sets TutorialActivity's presenter field from a Provider of
 * TutorialPresenter. injectMembers guards against a null activity with a NullPointerException,
 * while the static injectMTutorialPresenter assigns without checking. Injection has to happen
 * before the activity uses its presenter.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.presenter2.TutorialPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TutorialActivityInjector implements MembersInjector<TutorialActivity> {
  private final Provider<TutorialPresenter> tutorialPresenterProvider;

  public TutorialActivityInjector(Provider<TutorialPresenter> tutorialPresenterProvider) {
    this.tutorialPresenterProvider = tutorialPresenterProvider;
  }

  public static MembersInjector<TutorialActivity> create(Provider<TutorialPresenter> tutorialPresenterProvider) {
    return new TutorialActivityInjector(tutorialPresenterProvider);
  }

  @Override public void injectMembers(TutorialActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, and the provider's scope decides whether one presenter is
    // shared.
    instance.presenter = tutorialPresenterProvider.get();
  }

  public static void injectMTutorialPresenter(TutorialActivity instance,
                                              Provider<TutorialPresenter> tutorialPresenterProvider) {
    instance.presenter = tutorialPresenterProvider.get();
  }
}
