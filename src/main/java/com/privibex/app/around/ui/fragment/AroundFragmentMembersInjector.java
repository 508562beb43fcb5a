/*
 * Fills the five dependency fields of an AroundFragment from Dagger providers. The constructor or
 * create stores one provider per field, and injectMembers asks each provider for a value and
 * writes it straight into the fragment's package-visible fields. The static inject methods each
 * set a single field the same way, but from a provider passed in rather than the stored ones.
 * Provider names do not match the fields they feed: dataManagerProvider sets repository,
 * mainPrefProvider sets preferences, busProvider sets eventBus and aroundManagerProvider sets
 * appRestarter.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.MediaPlayManager;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AroundFragmentMembersInjector implements MembersInjector<AroundFragment> {
  private final Provider<ArticleRepository> dataManagerProvider;

  private final Provider<MediaPlayManager> mediaPlayManagerProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<AroundPreferences> mainPrefProvider;

  private final Provider<AppRestarter> aroundManagerProvider;

  public AroundFragmentMembersInjector(
      Provider<ArticleRepository> dataManagerProvider,
      Provider<MediaPlayManager> mediaPlayManagerProvider,
      Provider<EventBus> busProvider,
      Provider<AroundPreferences> mainPrefProvider,
      Provider<AppRestarter> aroundManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.mediaPlayManagerProvider = mediaPlayManagerProvider;
    this.busProvider = busProvider;
    this.mainPrefProvider = mainPrefProvider;
    this.aroundManagerProvider = aroundManagerProvider;
  }

  public static MembersInjector<AroundFragment> create(
      Provider<ArticleRepository> dataManagerProvider,
      Provider<MediaPlayManager> mediaPlayManagerProvider,
      Provider<EventBus> busProvider,
      Provider<AroundPreferences> mainPrefProvider,
      Provider<AppRestarter> aroundManagerProvider) {
    return new AroundFragmentMembersInjector(
        dataManagerProvider,
        mediaPlayManagerProvider,
        busProvider,
        mainPrefProvider,
        aroundManagerProvider);
  }

  @Override
  public void injectMembers(AroundFragment instance) {
    // The null check runs before any provider is queried, so a null target calls no get() at all.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this fixed order; if a provider throws, the fields assigned before it
    // keep their new values and the later ones are left as they were.
    instance.repository = dataManagerProvider.get();
    instance.mediaPlayManager = mediaPlayManagerProvider.get();
    instance.eventBus = busProvider.get();
    instance.preferences = mainPrefProvider.get();
    instance.appRestarter = aroundManagerProvider.get();
  }

  /**
   * Static single-field variant with no null check, so a null instance fails with a
   * NullPointerException on the field write after the provider has already been called.
   */
  public static void injectMDataManager(
      AroundFragment instance, Provider<ArticleRepository> dataManagerProvider) {
    instance.repository = dataManagerProvider.get();
  }

  public static void injectMMediaPlayManager(
      AroundFragment instance, Provider<MediaPlayManager> mediaPlayManagerProvider) {
    instance.mediaPlayManager = mediaPlayManagerProvider.get();
  }

  public static void injectMBus(AroundFragment instance, Provider<EventBus> busProvider) {
    instance.eventBus = busProvider.get();
  }

  public static void injectMMainPref(
      AroundFragment instance, Provider<AroundPreferences> mainPrefProvider) {
    instance.preferences = mainPrefProvider.get();
  }

  public static void injectMAroundManager(
      AroundFragment instance, Provider<AppRestarter> aroundManagerProvider) {
    instance.appRestarter = aroundManagerProvider.get();
  }
}
