/*
 * Dagger factory that builds a SearchArticlePresenter from the repository and event bus providers
 * on every get(). It then runs the members injector on the presenter, so injected fields are
 * filled before the presenter is handed out. The static create() wraps the injector and both
 * providers.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchPresenterFactory implements Factory<SearchArticlePresenter> {
    private final MembersInjector<SearchArticlePresenter> membersInjector;
    private final Provider<ArticleRepository> settingsProvider;
    private final Provider<EventBus> utilProvider;

    public SearchPresenterFactory(MembersInjector<SearchArticlePresenter> membersInjector, Provider<ArticleRepository> settingsProvider, Provider<EventBus> utilProvider) {
        this.membersInjector = membersInjector;
        this.settingsProvider = settingsProvider;
        this.utilProvider = utilProvider;
    }


    public static Factory<SearchArticlePresenter> create(MembersInjector<SearchArticlePresenter> membersInjector, Provider<ArticleRepository> settingsProvider, Provider<EventBus> utilProvider) {
        return new SearchPresenterFactory(membersInjector, settingsProvider, utilProvider);
    }

    @Override
    public final SearchArticlePresenter get() {
        SearchArticlePresenter presenter = new SearchArticlePresenter(settingsProvider.get(), utilProvider.get());
        // This runs after construction, so injected fields are still unset while the constructor
        // and super constructor run.
        MembersInjectors.injectMembers(membersInjector, presenter);
        return presenter;
    }
}
