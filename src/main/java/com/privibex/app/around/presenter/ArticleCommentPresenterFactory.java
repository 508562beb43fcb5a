/*
 * Dagger factory for ArticleCommentPresenter. Each get() builds a new presenter and reads the
 * repository and the event bus from their providers on every call. The static create() wraps the
 * two providers in a factory without exposing the constructor to callers.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArticleCommentPresenterFactory implements Factory<ArticleCommentPresenter> {
    private final Provider<ArticleRepository> settingsProvider;
    private final Provider<EventBus> utilProvider;

    public ArticleCommentPresenterFactory(Provider<ArticleRepository> settingsProvider, Provider<EventBus> utilProvider) {
        this.settingsProvider = settingsProvider;
        this.utilProvider = utilProvider;
    }


    public static Factory<ArticleCommentPresenter> create(Provider<ArticleRepository> settingsProvider, Provider<EventBus> utilProvider) {
        return new ArticleCommentPresenterFactory(settingsProvider, utilProvider);
    }

    @Override
    public final ArticleCommentPresenter get() {
        // The repository goes first and the bus second, matching the presenter constructor's
        // parameter order.
        return new ArticleCommentPresenter(settingsProvider.get(), utilProvider.get());
    }
}
