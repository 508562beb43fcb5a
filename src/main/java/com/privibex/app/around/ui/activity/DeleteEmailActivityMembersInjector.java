/*
 * Fills the accountService and messageBus fields of a DeleteEmailActivity through Dagger's
 * MembersInjector interface, drawing both from the providers stored at construction. Nothing is
 * fetched when the injector is built. Each injectMembers call, and each call to the single-field
 * static methods, takes a fresh get() from the matching provider.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteEmailActivityMembersInjector implements MembersInjector<DeleteEmailActivity> {
  private final Provider<ArticleRepository> dataManagerProvider;

  private final Provider<EventBus> busProvider;

  public DeleteEmailActivityMembersInjector(
      Provider<ArticleRepository> dataManagerProvider,
      Provider<EventBus> busProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<DeleteEmailActivity> create(
      Provider<ArticleRepository> dataManagerProvider,
      Provider<EventBus> busProvider) {
    return new DeleteEmailActivityMembersInjector(
        dataManagerProvider, busProvider);
  }

  @Override
  public void injectMembers(DeleteEmailActivity instance) {
    // A null instance is rejected up front, so neither provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accountService = dataManagerProvider.get();
    instance.messageBus = busProvider.get();
  }

  public static void injectMBus(
      DeleteEmailActivity instance, Provider<EventBus> busProvider) {
    instance.messageBus = busProvider.get();
  }

  /**
   * This is the single-field counterpart of the first assignment in injectMembers; messageBus is
   * not touched.
   */
  public static void injectMDataManager(
      DeleteEmailActivity instance,
      Provider<ArticleRepository> dataManagerProvider) {
    instance.accountService = dataManagerProvider.get();
  }
}
