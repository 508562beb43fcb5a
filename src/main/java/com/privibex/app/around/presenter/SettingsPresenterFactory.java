/*
 * Lets Dagger supply SearchedMyArticlePresenterImpl. The static create() wraps a repository
 * provider and an event bus provider, and get() reads each provider and passes the values in that
 * order.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new SearchedMyArticlePresenterImpl on each get(), with no members injection.
 */
public final class SettingsPresenterFactory implements Factory<SearchedMyArticlePresenterImpl> {
    private final Provider<ArticleRepository> settingsProvider;
    private final Provider<EventBus> utilProvider;

    public SettingsPresenterFactory(Provider<ArticleRepository> settingsProvider, Provider<EventBus> utilProvider) {
        this.settingsProvider = settingsProvider;
        this.utilProvider = utilProvider;
    }


    public static Factory<SearchedMyArticlePresenterImpl> create(Provider<ArticleRepository> settingsProvider, Provider<EventBus> utilProvider) {
        return new SettingsPresenterFactory(settingsProvider, utilProvider);
    }

    @Override
    public final SearchedMyArticlePresenterImpl get() {
        // Each call reads both providers again, so whether instances are shared depends on the
        // providers' own scope.
        return new SearchedMyArticlePresenterImpl(settingsProvider.get(), utilProvider.get());
    }
}
