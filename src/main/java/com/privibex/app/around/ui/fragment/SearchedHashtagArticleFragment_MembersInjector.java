/*
 * Injects four dependencies into a searched-hashtag fragment. The instance form holds one provider
 * per field and fills all four; the static helpers each fill one field from a provider passed in.
 * The provider names differ from the target fields: aroundManager feeds restarter, dataManager
 * feeds articleService, bus feeds eventBus and shareManager feeds shareHelper.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.ShareDialogController;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchedHashtagArticleFragment_MembersInjector implements MembersInjector<SearchedHashtagArticleFragment> {

    private final Provider<AppRestarter> aroundManagerProvider;
    private final Provider<ArticleRepository> dataManagerProvider;
    private final Provider<EventBus> busProvider;
    private final Provider<ShareDialogController> shareManagerProvider;

    /**
     * The four providers are only stored here; none is consulted until injection.
     */
    public SearchedHashtagArticleFragment_MembersInjector(Provider<AppRestarter> aroundManagerProvider,
                                                          Provider<ArticleRepository> dataManagerProvider, Provider<EventBus> busProvider,
                                                          Provider<ShareDialogController> shareManagerProvider) {
        this.aroundManagerProvider = aroundManagerProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.busProvider = busProvider;
        this.shareManagerProvider = shareManagerProvider;
    }

    public static MembersInjector<SearchedHashtagArticleFragment> create(Provider<AppRestarter> aroundManagerProvider,
                                                                         Provider<ArticleRepository> dataManagerProvider, Provider<EventBus> busProvider,
                                                                         Provider<ShareDialogController> shareManagerProvider) {
        return new SearchedHashtagArticleFragment_MembersInjector(aroundManagerProvider, dataManagerProvider,
                busProvider, shareManagerProvider);
    }

    @Override
    public void injectMembers(SearchedHashtagArticleFragment instance) {
        // A null instance fails before any provider is consulted, so no dependency gets created
        // for nothing.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The providers are asked in this order, once each per call, so each injection receives
        // whatever each provider returns at that moment.
        instance.restarter = aroundManagerProvider.get();
        instance.articleService = dataManagerProvider.get();
        instance.eventBus = busProvider.get();
        instance.shareHelper = shareManagerProvider.get();
    }

    /**
     * The static helpers set one field alone, leaving the other three as they are.
     */
    public static void injectMAroundManager(SearchedHashtagArticleFragment instance,
                                            Provider<AppRestarter> aroundManagerProvider) {
        instance.restarter = aroundManagerProvider.get();
    }

    public static void injectMDataManager(SearchedHashtagArticleFragment instance,
                                          Provider<ArticleRepository> dataManagerProvider) {
        instance.articleService = dataManagerProvider.get();
    }

    public static void injectMBus(SearchedHashtagArticleFragment instance, Provider<EventBus> busProvider) {
        instance.eventBus = busProvider.get();
    }

    public static void injectMShareManager(SearchedHashtagArticleFragment instance,
                                           Provider<ShareDialogController> shareManagerProvider) {
        instance.shareHelper = shareManagerProvider.get();
    }
}
