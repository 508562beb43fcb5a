/*
 * Dagger members injector that fills three fields of a CardContainer from providers: the
 * ArticleRepository goes into analytics, the MediaPlayManager into audioPlayer and the EventBus
 * into eventBus. Each static inject method sets one field and can be called on its own, while
 * injectMembers sets all three in one pass. Each provider's get() runs at injection time, so
 * whether instances are shared depends on how each provider is scoped.
 */
package com.privibex.app.around.common;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.MediaPlayManager;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardContainerMembersInjector implements MembersInjector<CardContainer> {
  private final Provider<ArticleRepository> dataManagerProvider;

  private final Provider<MediaPlayManager> mediaPlayManagerProvider;

  private final Provider<EventBus> busProvider;

  public CardContainerMembersInjector(Provider<ArticleRepository> dataManagerProvider, Provider<MediaPlayManager> mediaPlayManagerProvider, Provider<EventBus> busProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.mediaPlayManagerProvider = mediaPlayManagerProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<CardContainer> create(Provider<ArticleRepository> dataManagerProvider, Provider<MediaPlayManager> mediaPlayManagerProvider, Provider<EventBus> busProvider) {
    return new CardContainerMembersInjector(dataManagerProvider, mediaPlayManagerProvider, busProvider);
  }

  /**
   * Sets only eventBus, calling the provider once per call.
   */
  public static void injectMBus(CardContainer instance, Provider<EventBus> busProvider) {
    instance.eventBus = busProvider.get();
  }

  /**
   * The repository is written to the analytics field, whatever the method name suggests.
   */
  public static void injectMDataManager(CardContainer instance, Provider<ArticleRepository> dataManagerProvider) {
    instance.analytics = dataManagerProvider.get();
  }

  public static void injectMMediaPlayManager(CardContainer instance, Provider<MediaPlayManager> mediaPlayManagerProvider) {
    instance.audioPlayer = mediaPlayManagerProvider.get();
  }

  @Override
  public void injectMembers(CardContainer instance) {
    // Rejects a null target with an explicit message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = dataManagerProvider.get();
    instance.audioPlayer = mediaPlayManagerProvider.get();
    instance.eventBus = busProvider.get();
  }
}
