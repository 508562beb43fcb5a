/*
 * Dagger factory producing a new NewArticlesPresenter on each get() call. It keeps providers for
 * the repository and event bus and a members injector, so construction happens lazily and field
 * injection runs afterwards.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NewArticlesPresenterFactory
        implements Factory<NewArticlesPresenter> {
    private final MembersInjector<NewArticlesPresenter> membersInjector;
    private final Provider<ArticleRepository> articleRepositoryProvider;
    private final Provider<EventBus> eventBusProvider;

    public NewArticlesPresenterFactory(MembersInjector<NewArticlesPresenter> membersInjector,
                                       Provider<ArticleRepository> articleRepository,
                                       Provider<EventBus> eventBus) {
        this.membersInjector = membersInjector;

        articleRepositoryProvider = articleRepository;
        eventBusProvider = eventBus;
    }

    @Override
    public NewArticlesPresenter get() {
        // The constructor receives the repository and bus, and injectMembers then fills the
        // remaining injected fields on that same instance before it is returned.
        return MembersInjectors.injectMembers(membersInjector,
                                              new NewArticlesPresenter(articleRepositoryProvider.get(),
                                                                       eventBusProvider.get()));
    }

    /**
     * Static creation hook used by the component. It wraps the providers without calling them, so
     * dependencies are resolved per get() rather than here.
     */
    public static Factory<NewArticlesPresenter> create(MembersInjector<NewArticlesPresenter> membersInjector,
                                                       Provider<ArticleRepository> articleRepository,
                                                       Provider<EventBus> eventBus) {

        return new NewArticlesPresenterFactory(membersInjector, articleRepository, eventBus);
    }

}
