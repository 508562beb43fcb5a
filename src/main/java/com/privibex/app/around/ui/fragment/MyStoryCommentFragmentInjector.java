/*
 * Fills MyStoryCommentFragment's presenter and rxBus fields from two Providers. injectMembers
 * rejects a null fragment and then sets both fields, presenter first. The two static helpers each
 * set one field without a null check, so a null instance fails on the field write.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.contract.CommentMvpPresenter;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyStoryCommentFragmentInjector implements MembersInjector<MyStoryCommentFragment> {
  private final Provider<CommentMvpPresenter> presenter;
  private final Provider<EventBus> bus;

  public MyStoryCommentFragmentInjector(Provider<CommentMvpPresenter> presenter, Provider<EventBus> bus) {
    this.presenter = presenter;
    this.bus = bus;
  }

  public static MembersInjector<MyStoryCommentFragment> create(Provider<CommentMvpPresenter> presenter, Provider<EventBus> bus) {
    return new MyStoryCommentFragmentInjector(presenter, bus);
  }

  @Override
  public void injectMembers(MyStoryCommentFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenter.get();
    // Each injection pulls from the providers again. Whether the presenter and bus are shared
    // instances depends on how the providers are scoped.
    instance.rxBus = bus.get();
  }

  public static void injectMMyStoryCommentPresenter(MyStoryCommentFragment instance,
      Provider<CommentMvpPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  /**
   * Named for a bus, this helper writes the rxBus field and leaves presenter as it is.
   */
  public static void injectMBus(MyStoryCommentFragment instance, Provider<EventBus> busProvider) {
    instance.rxBus = busProvider.get();
  }
}
