/*
 * Fills the accountService and messageBus fields of a DeleteAccountActivity from two providers,
 * following Dagger's MembersInjector contract. The create factory and the constructor only store
 * the providers. A value is fetched only when injectMembers or one of the static inject methods
 * runs, and each call asks its provider again.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteAccountActivityMembersInjector
    implements MembersInjector<DeleteAccountActivity> {
  private final Provider<ArticleRepository> dataManagerProvider;

  private final Provider<EventBus> busProvider;

  public DeleteAccountActivityMembersInjector(
      Provider<ArticleRepository> dataManagerProvider,
      Provider<EventBus> busProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<DeleteAccountActivity> create(
      Provider<ArticleRepository> dataManagerProvider,
      Provider<EventBus> busProvider) {
    return new DeleteAccountActivityMembersInjector(
        dataManagerProvider, busProvider);
  }

  @Override
  public void injectMembers(DeleteAccountActivity instance) {
    // A null target fails with NullPointerException before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accountService = dataManagerProvider.get();
    instance.messageBus = busProvider.get();
  }

  /**
   * Sets only messageBus and leaves accountService as it was, so a caller can inject the two
   * fields separately.
   */
  public static void injectMBus(
      DeleteAccountActivity instance, Provider<EventBus> busProvider) {
    instance.messageBus = busProvider.get();
  }

  public static void injectMDataManager(
      DeleteAccountActivity instance,
      Provider<ArticleRepository> dataManagerProvider) {
    instance.accountService = dataManagerProvider.get();
  }
}
