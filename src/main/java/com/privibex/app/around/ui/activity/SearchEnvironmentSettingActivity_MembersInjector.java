/*
 * Injects SearchEnvironmentSettingActivity's dependencies by pulling one instance from each of
 * three providers and assigning it to the matching activity field. injectMembers fills all three
 * fields at once, while the static inject methods each fill a single field from a provider passed
 * by the caller. The static create factory builds an injector that holds the three providers for
 * later injectMembers calls.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchEnvironmentSettingActivity_MembersInjector implements MembersInjector<SearchEnvironmentSettingActivity> {

    @Override
    public void injectMembers(SearchEnvironmentSettingActivity instance) {
        // Injecting into null is rejected up front, so no provider is consulted for a missing
        // target.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // get is called at injection time, so each injected activity receives whatever
            // instance its provider hands out at that moment.
            instance.sessionGuard = aroundManagerProvider.get();
            instance.userRepository = dataManagerProvider.get();
            instance.eventBus = busProvider.get();
        }
    }

    private final Provider<AppRestarter> aroundManagerProvider;

    private final Provider<ArticleRepository> dataManagerProvider;

    private final Provider<EventBus> busProvider;

    /**
     * Providers are stored, not resolved, so nothing is created until injectMembers runs.
     */
    public SearchEnvironmentSettingActivity_MembersInjector(
            Provider<AppRestarter> aroundManagerProvider,
            Provider<ArticleRepository> dataManagerProvider,
            Provider<EventBus> busProvider) {
        this.aroundManagerProvider = aroundManagerProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.busProvider = busProvider;
    }

    public static MembersInjector<SearchEnvironmentSettingActivity> create(
            Provider<AppRestarter> aroundManagerProvider,
            Provider<ArticleRepository> dataManagerProvider,
            Provider<EventBus> busProvider) {
        return new SearchEnvironmentSettingActivity_MembersInjector(aroundManagerProvider, dataManagerProvider, busProvider);
    }

    /**
     * Each static injector resolves its provider on its own, so calling all three matches what
     * injectMembers does for these fields.
     */
    public static void injectMAroundManager(SearchEnvironmentSettingActivity instance, Provider<AppRestarter> aroundManagerProvider) {
        instance.sessionGuard = aroundManagerProvider.get();
    }

    public static void injectMDataManager(SearchEnvironmentSettingActivity instance, Provider<ArticleRepository> dataManagerProvider) {
        instance.userRepository = dataManagerProvider.get();
    }

    public static void injectMBus(SearchEnvironmentSettingActivity instance, Provider<EventBus> busProvider) {
        instance.eventBus = busProvider.get();
    }
}
