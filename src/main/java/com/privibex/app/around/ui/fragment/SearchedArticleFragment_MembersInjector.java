/*
 * Injects four dependencies into a SearchedArticleFragment: appRestarter from the AppRestarter
 * provider, apiService from the ArticleRepository provider, eventBus from the EventBus provider,
 * and shareHelper from the ShareDialogController provider. injectMembers sets all four after a
 * null check, while each static method sets one field without that check. Every assignment calls
 * get on its provider at that moment, so repeated injections receive whatever the provider
 * supplies at the time.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.ShareDialogController;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchedArticleFragment_MembersInjector implements MembersInjector<SearchedArticleFragment> {
  private final Provider<AppRestarter> aroundManagerProvider;

  private final Provider<ArticleRepository> dataManagerProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<ShareDialogController> shareManagerProvider;

  public SearchedArticleFragment_MembersInjector(Provider<AppRestarter> aroundManagerProvider, Provider<ArticleRepository> dataManagerProvider, Provider<EventBus> busProvider, Provider<ShareDialogController> shareManagerProvider) {
    this.aroundManagerProvider = aroundManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.busProvider = busProvider;
    this.shareManagerProvider = shareManagerProvider;
  }

  /**
   * Factory that takes the providers in the constructor's order and returns the MembersInjector
   * interface type.
   */
  public static MembersInjector<SearchedArticleFragment> create(Provider<AppRestarter> aroundManagerProvider, Provider<ArticleRepository> dataManagerProvider, Provider<EventBus> busProvider, Provider<ShareDialogController> shareManagerProvider) {
    return new SearchedArticleFragment_MembersInjector(aroundManagerProvider, dataManagerProvider, busProvider, shareManagerProvider);
  }

  @Override
  public void injectMembers(SearchedArticleFragment instance) {
    // Null is rejected before any provider is called, so no provider is asked for a value when
    // injection fails.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appRestarter = aroundManagerProvider.get();
    // The ArticleRepository provider fills apiService.
    instance.apiService = dataManagerProvider.get();
    instance.eventBus = busProvider.get();
    instance.shareHelper = shareManagerProvider.get();
  }

  public static void injectMAroundManager(SearchedArticleFragment instance, Provider<AppRestarter> aroundManagerProvider) {
    instance.appRestarter = aroundManagerProvider.get();
  }

  public static void injectMDataManager(SearchedArticleFragment instance, Provider<ArticleRepository> dataManagerProvider) {
    instance.apiService = dataManagerProvider.get();
  }

  public static void injectMBus(SearchedArticleFragment instance, Provider<EventBus> busProvider) {
    instance.eventBus = busProvider.get();
  }

  /**
   * Sets only shareHelper; the other three fields keep whatever values they already had.
   */
  public static void injectMShareManager(SearchedArticleFragment instance, Provider<ShareDialogController> shareManagerProvider) {
    instance.shareHelper = shareManagerProvider.get();
  }
}
