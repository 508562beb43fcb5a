/*
 * Dagger factory that builds a new NearArticlesPresenter2 on every get() call.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NearArticlesPresenterFactory2
        implements Factory<NearArticlesPresenter2> {
    private final MembersInjector<NearArticlesPresenter2> membersInjector;
    private final Provider<ArticleRepository> articleRepositoryProvider;
    private final Provider<EventBus> eventBusProvider;

    public NearArticlesPresenterFactory2(
            MembersInjector<NearArticlesPresenter2> membersInjector,
            Provider<ArticleRepository> articleRepository,
            Provider<EventBus> eventBus) {
        this.membersInjector = membersInjector;

        articleRepositoryProvider = articleRepository;
        eventBusProvider = eventBus;
    }

    @Override
    public NearArticlesPresenter2 get() {
        // The repository and event bus are passed to the constructor. The members injector then
        // fills the presenter's injected fields, so those fields are not set until after
        // construction.
        return MembersInjectors.injectMembers(membersInjector,
                new NearArticlesPresenter2(articleRepositoryProvider.get(), eventBusProvider.get()));
    }

    /**
     * Static creation entry point used by the generated component. It only stores the providers
     * and resolves nothing until get() is called.
     */
    public static Factory<NearArticlesPresenter2> create(
            MembersInjector<NearArticlesPresenter2> membersInjector,
            Provider<ArticleRepository> articleRepository,
            Provider<EventBus> eventBus) {

        return new NearArticlesPresenterFactory2(
                membersInjector, articleRepository, eventBus);
    }

}
