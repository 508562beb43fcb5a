/*
 * Dagger members injector that fills StartActivity's apiService field from an ArticleRepository
 * provider. Each injection calls get on the provider again, so the provider's scope decides
 * whether activities share one repository.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.event.ArticleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartActivityMembersInjector implements MembersInjector<StartActivity> {
    private final Provider<ArticleRepository> dataManagerProvider;

    public StartActivityMembersInjector(final Provider<ArticleRepository> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<StartActivity> create(final Provider<ArticleRepository> dataManagerProvider) {
        return new StartActivityMembersInjector(dataManagerProvider);
    }

    @Override
    public void injectMembers(final StartActivity instance) {
        // A null target is rejected with NullPointerException before the provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.apiService = this.dataManagerProvider.get();
        }
    }

    public static void injectMDataManager(final StartActivity instance, Provider<ArticleRepository> dataManagerProvider) {
        // This static variant skips the null check and uses the provider passed in, not the stored
        // one.
        instance.apiService = dataManagerProvider.get();
    }
}
