/*
 * Sets a MyStoryTagFragment's presenter and settings fields from two providers, calling get on
 * each provider again for every injection.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.contract.ArticleBundleMvpPresenter;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyStoryTagFragment_MembersInjector implements MembersInjector<MyStoryTagFragment> {
  private final Provider<ArticleBundleMvpPresenter> myStoryTagPresenterProvider;

  private final Provider<EventBus> busProvider;

  public MyStoryTagFragment_MembersInjector(Provider<ArticleBundleMvpPresenter> myStoryTagPresenterProvider, Provider<EventBus> busProvider) {
    this.myStoryTagPresenterProvider = myStoryTagPresenterProvider;
    this.busProvider = busProvider;
  }

  /**
   * Behaves like the constructor, but returns the instance typed as the MembersInjector interface.
   */
  public static MembersInjector<MyStoryTagFragment> create(Provider<ArticleBundleMvpPresenter> myStoryTagPresenterProvider, Provider<EventBus> busProvider) {
    return new MyStoryTagFragment_MembersInjector(myStoryTagPresenterProvider, busProvider);
  }

  @Override
  public void injectMembers(MyStoryTagFragment instance) {
    // Only injectMembers checks for a null fragment, and it throws NullPointerException before any
    // provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = myStoryTagPresenterProvider.get();
    // The EventBus provider fills the settings field.
    instance.settings = busProvider.get();
  }

  /**
   * Each static method fills a single field without a null check, so one dependency can be set
   * without the other.
   */
  public static void injectMMyStoryTagPresenter(MyStoryTagFragment instance, Provider<ArticleBundleMvpPresenter> myStoryTagPresenterProvider) {
    instance.presenter = myStoryTagPresenterProvider.get();
  }

  public static void injectMBus(MyStoryTagFragment instance, Provider<EventBus> busProvider) {
    instance.settings = busProvider.get();
  }
}
