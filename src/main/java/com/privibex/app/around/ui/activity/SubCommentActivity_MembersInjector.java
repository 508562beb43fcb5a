/*
 * Fills a SubCommentActivity's apiService field from an ArticleRepository provider and its
 * eventBus field from an EventBus provider. injectMembers uses both providers stored at
 * construction. The static injectMDataManager and injectMBus each set a single field from a
 * provider passed in.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubCommentActivity_MembersInjector implements MembersInjector<SubCommentActivity> {
    /**
     * Despite its name, this provider supplies the value written to apiService.
     */
    private final Provider<ArticleRepository> dataManagerProvider;
    private final Provider<EventBus> busProvider;

    public SubCommentActivity_MembersInjector(Provider<ArticleRepository> dataManagerProvider,
                                              Provider<EventBus> busProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.busProvider = busProvider;
    }

    public static MembersInjector<SubCommentActivity> create(Provider<ArticleRepository> dataManagerProvider,
                                                             Provider<EventBus> busProvider) {
        return new SubCommentActivity_MembersInjector(dataManagerProvider, busProvider);
    }

    public static void injectMBus(SubCommentActivity instance, Provider<EventBus> eventBusProvider) {
        instance.eventBus = eventBusProvider.get();
    }

    public static void injectMDataManager(SubCommentActivity instance, Provider<ArticleRepository> apiServiceProvider) {
        instance.apiService = apiServiceProvider.get();
    }

    @Override
    public void injectMembers(SubCommentActivity instance) {
        // A null target is rejected before either provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls get() on the provider anew; whether the instance is shared depends
        // on how the provider is scoped.
        instance.apiService = dataManagerProvider.get();
        instance.eventBus = busProvider.get();
    }
}
