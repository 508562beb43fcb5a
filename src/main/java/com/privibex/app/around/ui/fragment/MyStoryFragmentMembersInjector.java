/*
 * Dagger members injector for MyStoryFragment: injectMembers fills presenter, preferences and
 * eventBus from their providers in that order, one get() call each per injection. The static
 * helpers each set one of those fields alone, leaving the others untouched.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.contract.CoverMvpPresenter;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyStoryFragmentMembersInjector implements MembersInjector<MyStoryFragment> {
  /**
   * One provider per injected field; each injection asks them again, so whether instances are
   * shared depends on their scope.
   */
  private final Provider<CoverMvpPresenter> presenterProvider;

  private final Provider<AroundPreferences> mainPrefProvider;

  private final Provider<EventBus> busProvider;

  public MyStoryFragmentMembersInjector(
      Provider<CoverMvpPresenter> presenterProvider,
      Provider<AroundPreferences> mainPrefProvider,
      Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.mainPrefProvider = mainPrefProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<MyStoryFragment> create(
      Provider<CoverMvpPresenter> presenterProvider,
      Provider<AroundPreferences> mainPrefProvider,
      Provider<EventBus> busProvider) {
    return new MyStoryFragmentMembersInjector(presenterProvider, mainPrefProvider, busProvider);
  }

  @Override
  public void injectMembers(MyStoryFragment instance) {
    // Null is rejected with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.preferences = mainPrefProvider.get();
    instance.eventBus = busProvider.get();
  }

  /**
   * Sets presenter from the CoverMvpPresenter provider; the other two fields stay as they are.
   */
  public static void injectMMyStoryPresenter(
      MyStoryFragment instance, Provider<CoverMvpPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets preferences only.
   */
  public static void injectMMainPref(
      MyStoryFragment instance, Provider<AroundPreferences> mainPrefProvider) {
    instance.preferences = mainPrefProvider.get();
  }

  /**
   * Sets eventBus only.
   */
  public static void injectMBus(MyStoryFragment instance, Provider<EventBus> busProvider) {
    instance.eventBus = busProvider.get();
  }
}
