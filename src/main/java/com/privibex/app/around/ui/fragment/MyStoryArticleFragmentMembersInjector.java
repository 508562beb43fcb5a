/*
 * Injects a MyStoryArticleFragment's presenter and rxBus from two Dagger providers. create and the
 * constructor only keep the providers. injectMembers fetches both, and the static methods set one
 * field each.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.contract.MyStoryArticlePresenter;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyStoryArticleFragmentMembersInjector
    implements MembersInjector<MyStoryArticleFragment> {
  private final Provider<MyStoryArticlePresenter> presenterProvider;

  /**
   * Feeds the fragment's rxBus field.
   */
  private final Provider<EventBus> busProvider;

  public MyStoryArticleFragmentMembersInjector(
      Provider<MyStoryArticlePresenter> presenterProvider, Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<MyStoryArticleFragment> create(
      Provider<MyStoryArticlePresenter> presenterProvider, Provider<EventBus> busProvider) {
    return new MyStoryArticleFragmentMembersInjector(presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(MyStoryArticleFragment instance) {
    // Rejects null with a descriptive message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.rxBus = busProvider.get();
  }

  public static void injectMMyStoryArticlePresenter(
      MyStoryArticleFragment instance, Provider<MyStoryArticlePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets rxBus, not a field named after the method, and does no null check.
   */
  public static void injectMBus(MyStoryArticleFragment instance, Provider<EventBus> busProvider) {
    instance.rxBus = busProvider.get();
  }
}
