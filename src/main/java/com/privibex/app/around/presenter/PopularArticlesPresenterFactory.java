/*
 * Dagger factory that creates a new PopularArticlesPresenter on every get() call. The repository
 * and event bus providers are resolved only when get() runs, and the members injector completes
 * field injection afterwards.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PopularArticlesPresenterFactory
        implements Factory<PopularArticlesPresenter> {
    private final MembersInjector<PopularArticlesPresenter> membersInjector;
    private final Provider<ArticleRepository> articleRepositoryProvider;
    private final Provider<EventBus> eventBusProvider;

    public PopularArticlesPresenterFactory(MembersInjector<PopularArticlesPresenter> membersInjector,
                                           Provider<ArticleRepository> articleRepository,
                                           Provider<EventBus> eventBus) {
        this.membersInjector = membersInjector;

        articleRepositoryProvider = articleRepository;
        eventBusProvider = eventBus;
    }

    @Override
    public PopularArticlesPresenter get() {
        // Constructor injection happens first, then injectMembers fills the remaining injected
        // fields on that instance, so the presenter is complete only once this returns.
        return MembersInjectors.injectMembers(membersInjector,
                                              new PopularArticlesPresenter(articleRepositoryProvider.get(),
                                                                           eventBusProvider.get()));
    }

    /**
     * Static creation method called by the generated component. It stores the three providers and
     * resolves none of them here.
     */
    public static Factory<PopularArticlesPresenter> create(MembersInjector<PopularArticlesPresenter> membersInjector,
                                                           Provider<ArticleRepository> articleRepository,
                                                           Provider<EventBus> eventBus) {

        return new PopularArticlesPresenterFactory(membersInjector, articleRepository, eventBus);
    }

}
