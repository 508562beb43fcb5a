/*
 * Fills the six injected fields of an ArticleDetailFragment from Dagger providers. The create
 * factory and the constructor only store the providers, and nothing is fetched until injectMembers
 * runs. That method calls get() once on each provider and writes the result into the matching
 * fragment field. The static inject methods set a single field from a supplied provider without
 * building an injector. Provider and method names differ from the fields they fill: for example,
 * aroundManagerProvider writes authGuard and mainPrefProvider writes preferences.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.event.MediaPlayManager;
import com.privibex.app.around.event.ShareDialogController;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.contract.ArticleDetailPresenter;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleDetailFragmentMembersInjector
    implements MembersInjector<ArticleDetailFragment> {
  /**
   * Source of the fragment's authGuard field, despite its name.
   */
  private final Provider<AppRestarter> aroundManagerProvider;

  private final Provider<MediaPlayManager> mediaPlayManagerProvider;

  private final Provider<ShareDialogController> shareManagerProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<ArticleDetailPresenter> articleDetailPresenterProvider;

  private final Provider<AroundPreferences> mainPrefProvider;

  /**
   * Stores the providers without calling get(), so values are resolved only at injection time.
   */
  public ArticleDetailFragmentMembersInjector(
      Provider<AppRestarter> aroundManagerProvider,
      Provider<MediaPlayManager> mediaPlayManagerProvider,
      Provider<ShareDialogController> shareManagerProvider,
      Provider<EventBus> busProvider,
      Provider<ArticleDetailPresenter> articleDetailPresenterProvider,
      Provider<AroundPreferences> mainPrefProvider) {
    this.aroundManagerProvider = aroundManagerProvider;
    this.mediaPlayManagerProvider = mediaPlayManagerProvider;
    this.shareManagerProvider = shareManagerProvider;
    this.busProvider = busProvider;
    this.articleDetailPresenterProvider = articleDetailPresenterProvider;
    this.mainPrefProvider = mainPrefProvider;
  }

  public static MembersInjector<ArticleDetailFragment> create(
      Provider<AppRestarter> aroundManagerProvider,
      Provider<MediaPlayManager> mediaPlayManagerProvider,
      Provider<ShareDialogController> shareManagerProvider,
      Provider<EventBus> busProvider,
      Provider<ArticleDetailPresenter> articleDetailPresenterProvider,
      Provider<AroundPreferences> mainPrefProvider) {
    return new ArticleDetailFragmentMembersInjector(
        aroundManagerProvider,
        mediaPlayManagerProvider,
        shareManagerProvider,
        busProvider,
        articleDetailPresenterProvider,
        mainPrefProvider);
  }

  /**
   * Each call fetches values from the providers again, so injecting twice replaces the earlier
   * field values with whatever the providers now return.
   */
  @Override
  public void injectMembers(ArticleDetailFragment instance) {
    // A null fragment fails fast with a descriptive message instead of an anonymous
    // NullPointerException on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in a fixed order. If a provider throws, the fields before it are already
    // set and the rest keep their old values.
    instance.authGuard = aroundManagerProvider.get();
    instance.player = mediaPlayManagerProvider.get();
    instance.shareHelper = shareManagerProvider.get();
    instance.eventBus = busProvider.get();
    instance.presenter = articleDetailPresenterProvider.get();
    instance.preferences = mainPrefProvider.get();
  }

  /**
   * Sets only authGuard. Like the other static injectors it does no null check, so a null instance
   * throws NullPointerException on the assignment.
   */
  public static void injectMAroundManager(
      ArticleDetailFragment instance, Provider<AppRestarter> aroundManagerProvider) {
    instance.authGuard = aroundManagerProvider.get();
  }

  public static void injectMMediaPlayManager(
      ArticleDetailFragment instance, Provider<MediaPlayManager> mediaPlayManagerProvider) {
    instance.player = mediaPlayManagerProvider.get();
  }

  public static void injectMShareManager(
      ArticleDetailFragment instance, Provider<ShareDialogController> shareManagerProvider) {
    instance.shareHelper = shareManagerProvider.get();
  }

  public static void injectMBus(ArticleDetailFragment instance, Provider<EventBus> busProvider) {
    instance.eventBus = busProvider.get();
  }

  public static void injectMArticleDetailPresenter(
      ArticleDetailFragment instance, Provider<ArticleDetailPresenter> articleDetailPresenterProvider) {
    instance.presenter = articleDetailPresenterProvider.get();
  }

  public static void injectMMainPref(
      ArticleDetailFragment instance, Provider<AroundPreferences> mainPrefProvider) {
    instance.preferences = mainPrefProvider.get();
  }
}
