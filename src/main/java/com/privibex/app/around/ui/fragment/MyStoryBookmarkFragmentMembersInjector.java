/*
 * Sets the presenter and event bus fields of a MyStoryBookmarkFragment from two providers.
 * injectMembers fills both fields in one call and rejects a null fragment. The two static methods
 * each set one field, with no null check on the instance. Every call asks the provider again, so
 * whether fragments share one object depends on how that provider is scoped.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.contract.MyStoryBookmarkPresenter;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyStoryBookmarkFragmentMembersInjector implements MembersInjector<MyStoryBookmarkFragment> {
  private final Provider<MyStoryBookmarkPresenter> presenterProvider;
  private final Provider<EventBus> busProvider;

  public MyStoryBookmarkFragmentMembersInjector(Provider<MyStoryBookmarkPresenter> presenterProvider, Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<MyStoryBookmarkFragment> create(Provider<MyStoryBookmarkPresenter> presenterProvider, Provider<EventBus> busProvider) {
    return new MyStoryBookmarkFragmentMembersInjector(presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(MyStoryBookmarkFragment instance) {
    // A null fragment fails here with a clear message, before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.eventBus = busProvider.get();
  }

  public static void injectMMyStoryBookmarkPresenter(MyStoryBookmarkFragment instance, Provider<MyStoryBookmarkPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectMBus(MyStoryBookmarkFragment instance, Provider<EventBus> busProvider) {
    instance.eventBus = busProvider.get();
  }
}
