/*
 * Dagger members injector for MyAccountActivity. It fills the aroundManager field from an
 * AppRestarter provider and the accountManager field from an ArticleRepository provider.
 * injectMembers sets both fields, calling each provider once per call. The static inject methods
 * each set a single field from the provider they are given.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.event.ArticleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAccountActivity_MembersInjector implements MembersInjector<MyAccountActivity> {
    private final Provider<AppRestarter> aroundManagerProvider;

    private final Provider<ArticleRepository> dataManagerProvider;

    public MyAccountActivity_MembersInjector(Provider<AppRestarter> aroundManagerProvider,
            Provider<ArticleRepository> dataManagerProvider) {
        this.aroundManagerProvider = aroundManagerProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<MyAccountActivity> create(Provider<AppRestarter> aroundManagerProvider,
            Provider<ArticleRepository> dataManagerProvider) {
        return new MyAccountActivity_MembersInjector(aroundManagerProvider, dataManagerProvider);
    }

    @Override
    public void injectMembers(MyAccountActivity instance) {
        // Fails fast with NullPointerException rather than injecting into nothing.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.aroundManager = aroundManagerProvider.get();
        instance.accountManager = dataManagerProvider.get();
    }

    /**
     * Sets only aroundManager, leaving accountManager unchanged.
     */
    public static void injectMAroundManager(
            MyAccountActivity instance, Provider<AppRestarter> aroundManagerProvider) {
        instance.aroundManager = aroundManagerProvider.get();
    }

    /**
     * Sets only accountManager from the provider named dataManagerProvider.
     */
    public static void injectMDataManager(
            MyAccountActivity instance, Provider<ArticleRepository> dataManagerProvider) {
        instance.accountManager = dataManagerProvider.get();
    }
}
