/*
 * Populates SearchedSomeoneArticleFragment with five dependencies, each from its own Provider.
 * injectMembers rejects a null fragment and then sets all five fields. Each static helper sets one
 * field and has no null check. The Provider names differ from the fields they feed: dataManager
 * fills channelRepository, bus fills eventBus, aroundManager fills appLauncher and mainPref fills
 * preferences.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.ShareDialogController;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchedSomeoneArticleFragmentInjector implements MembersInjector<SearchedSomeoneArticleFragment> {
  private final Provider<ArticleRepository> dataManager;
  private final Provider<EventBus> bus;
  private final Provider<AppRestarter> aroundManager;
  private final Provider<AroundPreferences> mainPref;
  private final Provider<ShareDialogController> shareManager;

  /**
   * The constructor only stores the providers, and nothing is fetched until injection.
   */
  public SearchedSomeoneArticleFragmentInjector(
      Provider<ArticleRepository> dataManager, Provider<EventBus> bus, Provider<AppRestarter> aroundManager, Provider<AroundPreferences> mainPref, Provider<ShareDialogController> shareManager) {
    this.dataManager = dataManager;
    this.bus = bus;
    this.aroundManager = aroundManager;
    this.mainPref = mainPref;
    this.shareManager = shareManager;
  }

  public static MembersInjector<SearchedSomeoneArticleFragment> create(Provider<ArticleRepository> dataManager, Provider<EventBus> bus, Provider<AppRestarter> aroundManager, Provider<AroundPreferences> mainPref, Provider<ShareDialogController> shareManager) {
    return new SearchedSomeoneArticleFragmentInjector(dataManager, bus, aroundManager, mainPref, shareManager);
  }

  @Override
  public void injectMembers(SearchedSomeoneArticleFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this fixed order, each from a fresh get(). A provider that throws
    // leaves every field after it unset.
    instance.channelRepository = dataManager.get();
    instance.eventBus = bus.get();
    instance.appLauncher = aroundManager.get();
    instance.preferences = mainPref.get();
    instance.shareManager = shareManager.get();
  }

  /**
   * Sets only channelRepository, leaving the other four fields as they are.
   */
  public static void injectMDataManager(SearchedSomeoneArticleFragment instance, Provider<ArticleRepository> dataManagerProvider) {
    instance.channelRepository = dataManagerProvider.get();
  }

  public static void injectMBus(SearchedSomeoneArticleFragment instance, Provider<EventBus> busProvider) {
    instance.eventBus = busProvider.get();
  }

  /**
   * Named after aroundManager, this helper writes the appLauncher field.
   */
  public static void injectMAroundManager(SearchedSomeoneArticleFragment instance, Provider<AppRestarter> aroundManagerProvider) {
    instance.appLauncher = aroundManagerProvider.get();
  }

  /**
   * Named after mainPref, this helper writes the preferences field.
   */
  public static void injectMMainPref(SearchedSomeoneArticleFragment instance, Provider<AroundPreferences> mainPrefProvider) {
    instance.preferences = mainPrefProvider.get();
  }

  public static void injectMShareManager(SearchedSomeoneArticleFragment instance, Provider<ShareDialogController> shareManagerProvider) {
    instance.shareManager = shareManagerProvider.get();
  }
}
