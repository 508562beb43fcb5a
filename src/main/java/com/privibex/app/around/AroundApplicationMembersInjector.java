/*
 * Dagger field injector for AroundApplication that sets its dataManager, bus and mediaPlayManager
 * fields from three providers. injectMembers rejects a null instance, then assigns all three in
 * that order. Each static inject method sets a single field from a provider passed by the caller.
 * Listeners in this package reach these fields through the application, as LocationUpdateListener
 * does with bus, so injection has to happen before those callbacks fire.
 */
package com.privibex.app.around;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.MediaPlayManager;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AroundApplicationMembersInjector implements MembersInjector<AroundApplication> {
  private final Provider<ArticleRepository> dataManagerProvider;
  private final Provider<EventBus> busProvider;
  private final Provider<MediaPlayManager> mediaPlayManagerProvider;

  public AroundApplicationMembersInjector(
      Provider<ArticleRepository> dataManagerProvider,
      Provider<EventBus> busProvider,
      Provider<MediaPlayManager> mediaPlayManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.busProvider = busProvider;
    this.mediaPlayManagerProvider = mediaPlayManagerProvider;
  }

  public static MembersInjector<AroundApplication> create(
      Provider<ArticleRepository> dataManagerProvider,
      Provider<EventBus> busProvider,
      Provider<MediaPlayManager> mediaPlayManagerProvider) {
    return new AroundApplicationMembersInjector(dataManagerProvider, busProvider, mediaPlayManagerProvider);
  }

  public static void injectMBus(AroundApplication instance, Provider<EventBus> busProvider) {
    instance.bus = busProvider.get();
  }

  public static void injectMDataManager(AroundApplication instance, Provider<ArticleRepository> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }

  public static void injectMMediaPlayManager(AroundApplication instance, Provider<MediaPlayManager> mediaPlayManagerProvider) {
    instance.mediaPlayManager = mediaPlayManagerProvider.get();
  }

  @Override
  public void injectMembers(AroundApplication instance) {
    // Throwing here leaves every field untouched, since no provider has been called yet.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
    instance.bus = busProvider.get();
    instance.mediaPlayManager = mediaPlayManagerProvider.get();
  }
}
